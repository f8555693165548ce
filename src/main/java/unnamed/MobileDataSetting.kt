package unnamed

/**
 * The mobile-data restriction: true allowed, false forbidden, null not restricted.
 */
interface MobileDataSetting {
    fun setMobileData(mobileData: Boolean?)

    fun getMobileData(): Boolean?
}
