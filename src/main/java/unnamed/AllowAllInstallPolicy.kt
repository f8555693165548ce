/*
 * Reports true for every uid and container flag, and setState ignores its arguments.
 */
package unnamed

internal class AllowAllInstallPolicy : BatteryApi {

    override fun getState(uid: String, container: Boolean): Boolean = true

    override fun setState(uid: String, container: Boolean, result: Boolean) {}
}
