package unnamed

/**
 * Permits every uid and ignores add and remove notifications.
 */
internal class AllowAllUidChecker : ScopedHandle {

    override fun isAllowed(
        uid: String,
        flag: Boolean
    ) = true

    override fun onUidAdded(
        uid: String,
        flag: Boolean
    ) = Unit

    override fun onUidRemoved(
        uid: String,
        flag: Boolean
    ) = Unit
}
