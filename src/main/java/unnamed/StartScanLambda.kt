package unnamed

class StartScanLambda(private val receiver: KnoxContainerRestrictionsPreconditions) : Function1<Boolean, Any> {
    /**
     * shouldStartScan is ignored; the current knoxInfo state is always returned.
     */
    override fun invoke(shouldStartScan: Boolean): Any {
        return this.receiver.knoxInfo.currentState()
    }
}
