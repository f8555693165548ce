package unnamed

internal class ToggleStateSupplier(private val owner: BluetoothPolicyHolder) : () -> BooleanValuePair<Boolean> {

    /**
     * Each call pairs false with a BrowserBlockBinding over owner.
     */
    override fun invoke(): BooleanValuePair<Boolean> {
        return BooleanValuePair(false, BrowserBlockBinding(owner))
    }
}
