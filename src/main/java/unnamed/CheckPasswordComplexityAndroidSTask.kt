package unnamed

/**
 * On Android 12 and later, queues the device password policies again when the device's password
 * complexity differs from the required one.
 */
interface CheckPasswordComplexityAndroidSTask {
    fun execute()
}
