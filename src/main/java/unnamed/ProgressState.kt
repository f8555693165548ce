package unnamed

/** The provisioning-mode screen's set-up: waiting for the user, started (returns the mode), cleaned up (cancels). */
enum class ProgressState {
    Idle,
    Started,
    CleanUp,
}
