package unnamed

/**
 * The hibernation timeout entry's setter: the value goes to the container's configuration policy.
 */
class DevicePolicyValueProvider(private val holder: DevicePolicyHolder) : (Int, Boolean) -> Unit {
    override fun invoke(timeout: Int, ignored: Boolean) {
        holder.knoxContainerManager().containerConfigurationPolicy.setHibernationTimeout(timeout.toLong())
    }
}
