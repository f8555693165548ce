package unnamed

/**
 * Makers whose devices keep apps from starting on their own until the user allows it in the
 * maker's autostart screen (PermissionInfoFragment opens it), by the name Build.MANUFACTURER gives.
 */
enum class AutostartVendor(private val manufacturer: String) {
    XIAOMI("Xiaomi"),
    OPPO("OPPO"),
    VIVO("vivo"),
    LETV("LeTV"),
    HONOR("HONOR"),
    ASUS("asus"),
    NOKIA("Nokia"),
    HUAWEI("HUAWEI"),
    ITEL("ITEL"),
    TCL("TCL");

    companion object {
        fun manufacturerName(vendor: AutostartVendor): String = vendor.manufacturer
    }
}
