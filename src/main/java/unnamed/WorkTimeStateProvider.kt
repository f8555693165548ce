package unnamed

class WorkTimeStateProvider(
    private val store: DeviceManagerHolder
) : () -> BooleanValuePair {

    /**
     * Always reports true and pairs it with AllowNfcFunction on the same store.
     */
    override fun invoke() = BooleanValuePair(
        value = true,
        function = AllowNfcFunction(store = store)
    )
}
