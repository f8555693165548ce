package unnamed

/**
 * The password component, as the commands component reads it (the password commands' reset use
 * case).
 */
interface ScheduleModule {

    fun getResetPasswordUseCase(): ResetPasswordUseCase
}
