package unnamed

internal class CreateStateLambda(private val storage: DeviceManagerHolder) : () -> State<ApplicationPermissionRestrictions> {
    /**
     * Each call builds a new state with an empty list and a storage-backed setter.
     */
    override fun invoke() = State(emptyList(), IncomingCallPatternSetter(storage))
}
