package unnamed

/** Reports the locks in force to the server when they changed (SendScreenLockStateEventUseCaseImpl). */
interface SendCurrentScreenLockStateEventUseCase {
    fun execute()
}
