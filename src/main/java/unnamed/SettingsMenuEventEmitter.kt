package unnamed

import kotlinx.coroutines.CoroutineScope

// Emits the state transformer into the view model's event flow.
class SettingsMenuEventEmitter(private val owner: SettingsMenuViewModel, private val transformer: (SettingsMenuViewState) -> SettingsMenuViewState) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used. The call suspends until the events flow accepts the
     * transformer.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.events.emit(transformer)
    }
}
