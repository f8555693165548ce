/*
 * Turns a two-boolean callback into a call that sets the Knox restriction policy's share-list
 * permission from the first argument.
 */
package unnamed

class AllowShareListReference(
    private val holder: DevicePolicyHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        allowed: Boolean,
        informLauncher: Boolean,
    ) {
        holder.knoxContainerManager().restrictionPolicy.allowShareList(allowed)
    }
}
