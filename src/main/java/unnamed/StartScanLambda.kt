package unnamed

class StartScanLambda(private val receiver: KnoxPolicyProvider) : Function1<Boolean, Boolean> {
    /**
     * shouldStartScan is ignored; whether the Knox container exists is always returned.
     */
    override fun invoke(shouldStartScan: Boolean): Boolean {
        return this.receiver.knoxInfo.isContainerSupported()
    }
}
