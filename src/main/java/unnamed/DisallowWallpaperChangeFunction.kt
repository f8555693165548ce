/*
 * Applies the inverse of enable to wallpaper changes: true forbids them, false allows them;
 * prevNormalMode is not read.
 */
package unnamed

class DisallowWallpaperChangeFunction(private val helper: DeviceManagerHolder) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(enable: Boolean, prevNormalMode: Boolean) {
        helper.getEnterpriseDeviceManager()?.restrictionPolicy?.allowWallpaperChange(!enable)
    }
}
