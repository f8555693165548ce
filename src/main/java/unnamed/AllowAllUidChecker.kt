/*
 * Answers every enabled check with true and ignores every enable and disable request, whatever uid
 * or flag.
 */
package unnamed

internal class AllowAllUidChecker : ScopedHandle {

    override fun isAppEnabled(
        uid: String,
        flag: Boolean
    ) = true

    override fun enableApp(
        uid: String,
        flag: Boolean
    ) = Unit

    override fun disableApp(
        uid: String,
        flag: Boolean
    ) = Unit
}
