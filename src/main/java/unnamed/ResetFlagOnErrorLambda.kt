package unnamed

class ResetFlagOnErrorLambda constructor(
    private val  owner: MonitorInfoViewModel,
    private val key : SettingKey
) : Function1<Throwable?, Unit> {
    /**
     * When the action ends, whether it failed or not, stores false for key in the owner's stateCache.
     */
    override fun invoke(p1: Throwable?) {
        owner.stateCache.put(key, false)
    }
}
