/*
 * Unregisters one SettingsMenuItem listener from the adapter's optionSelected collection when
 * invoked.
 */
package unnamed

class RemoveListenerAction(
    private val owner: SettingsMenuAdapter,
    private val listener: SettingsMenuItem
) : () -> Unit {
    override fun invoke() {
        owner.optionSelected.remove(listener)
    }
}
