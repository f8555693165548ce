/*
 * Creates a new exception on each call reporting that the HOME feature state did not change.
 */
package unnamed

class HomeStateErrorProvider : () -> Throwable {
    override fun invoke(): IllegalStateException =
        IllegalStateException("HOME feature state did not changed")

    companion object {
        val instance = HomeStateErrorProvider()
    }
}
