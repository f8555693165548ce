/*
 * Adds the supplied admin extras state listener to the owner view model's state updates.
 */
package unnamed

class ListenerRegistrar(
    private val owner: AdminExtrasViewModel
) : (Function1<AdminExtrasViewState, Unit>) -> Unit {

    override fun invoke(listener: Function1<AdminExtrasViewState, Unit>) {
        owner.getStateUpdates().addListener(listener)
    }
}
