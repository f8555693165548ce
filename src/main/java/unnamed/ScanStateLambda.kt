package unnamed

class ScanStateLambda(private val viewModel: KnoxPolicyProvider) : (Boolean) -> Boolean {
    /**
     * The Boolean argument is ignored; every call asks whether the Knox container exists.
     */
    override fun invoke(_u: Boolean): Boolean = viewModel.knoxInfo.isContainerSupported()
}
