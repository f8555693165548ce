/*
 * Passes the SMS component's checker to CheckScheduler.schedule each time it is invoked.
 */
package unnamed

object CheckNowAction : () -> Unit {

    override fun invoke() {
        CheckScheduler.schedule(AppComponentHolder.instance.smsComponent.checker())
    }
}
