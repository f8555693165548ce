/*
 * Each call pushes the stored string into the adapter's ssidSubject through onNext.
 */
package unnamed

internal class ScreenLockDelayLambda(
    private val observer: SsidListAdapter,
    private val passed: String
) : () -> Unit {
    override fun invoke() {
        observer.ssidSubject.onNext(this.passed)
    }
}
