package unnamed

/**
 * The password component, as the commands and inventory components read it (the password commands'
 * reset use case, the password checks the inventory reports).
 */
interface ScheduleModule {

    fun getResetPasswordUseCase(): ResetPasswordUseCase

    fun provideCredentialsHolder(): CheckIsActivePasswordSufficientUseCase

    fun provideInfoHolder(): CheckIsDeviceSecureOrSimLockedUseCase
}
