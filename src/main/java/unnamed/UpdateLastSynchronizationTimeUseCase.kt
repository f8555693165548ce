package unnamed

/** Stores the time of the last assignables synchronisation (the components tab shows it). */
interface UpdateLastSynchronizationTimeUseCase : Action3
