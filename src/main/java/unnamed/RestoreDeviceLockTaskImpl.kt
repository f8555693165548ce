package unnamed

class RestoreDeviceLockTaskImpl(
  private val maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase
) : RestoreDeviceLockTask {

  /**
   * This delegates entirely; the use case decides whether anything is restored.
   */
  override fun restore() {
    Logger3.instance.debug(LT, "Restore device lock state")
    maybeRestoreScreenLockUseCase.execute()
  }

  private companion object {
    private const val LT = "RestoreDeviceLockTaskImpl"
  }
}
