package unnamed

internal class ProcessStateLambda(
	private val viewModel: KnoxPolicyProvider,
) : (Boolean) -> Boolean {
	/**
	 * The argument is ignored. The result reflects only whether the Knox container exists now.
	 */
	override fun invoke(updated: Boolean) =
		viewModel.knoxInfo.isContainerSupported()
}
