package unnamed

class ScanStateLambda(private val viewModel: KnoxPolicyProvider) : (Boolean) -> Any? {
    /**
     * The Boolean argument is ignored; every call refreshes the Knox state.
     */
    override fun invoke(_u: Boolean): Any? = viewModel.knoxInfo.refreshState()
}
