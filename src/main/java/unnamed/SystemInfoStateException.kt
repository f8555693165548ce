/*
 * Each call creates a new IllegalStateException saying the SYSTEM_INFO feature state did not
 * change.
 */
package unnamed

object SystemInfoStateException : () -> Throwable {
    override fun invoke(): Throwable = IllegalStateException("SYSTEM_INFO feature state did not changed")
}
