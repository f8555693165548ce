package unnamed

class SimChangeStateProvider(
    private val store: DeviceManagerHolder
) : () -> BooleanValuePair {

    /**
     * Always reports true and pairs it with AllowSmartClipModeFunction on the same store.
     */
    override fun invoke() = BooleanValuePair(
        value = true,
        function = AllowSmartClipModeFunction(store = store))
}
