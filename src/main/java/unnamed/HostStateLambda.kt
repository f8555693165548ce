package unnamed

class HostStateLambda(private val host: KnoxPolicyProvider) : (Boolean) -> Boolean {


	/**
	 * The argument is ignored, and the result depends only on whether the Knox container exists.
	 */
	override fun invoke(it: Boolean): Boolean {
		return host.knoxInfo.isContainerSupported()
	}
}
