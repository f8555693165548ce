package unnamed

class DisallowSafeBootValueProvider(private val source: DeviceManagerHolder) : () -> Any {
    override fun invoke(): Any {
        // Each call builds a new holder with the flag fixed to false.
        return PolicyValueHolder(
            false,
            DisallowSafeModeAction(source)
        )
    }
}
