package unnamed

/**
 * The device's root indicators (implemented by [RootDetector]); the root check policy runs them in
 * turn (EventConsumer's kind 1).
 */
interface RootCheckApi {
    fun checkNativeRoot(): Boolean
    fun hasSuBinary(): Boolean
    fun hasRootManagementApp(): Boolean
    fun hasWritableSystemMount(): Boolean
    fun hasUnsafeBuildProps(): Boolean
    fun hasMagisk(): Boolean
    fun hasTestKeys(): Boolean
    fun hasBusybox(): Boolean
}
