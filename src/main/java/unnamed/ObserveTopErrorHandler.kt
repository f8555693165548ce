/*
 * Error callback that logs observeTop failures as warnings under the ScreenLockRootViewModel tag.
 */
package unnamed

internal object ObserveTopErrorHandler : (Throwable) -> Unit {

    override operator fun invoke(e: Throwable) {
        Logger.warning("ScreenLockRootViewModel", "[observeTop] error", e)
    }
}
