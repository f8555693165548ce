package unnamed

/**
 * Whether an app is excluded from battery optimizations, and setting it (Knox: [KnoxBatteryApiImpl], none:
 * [AllowAllInstallPolicy]).
 */
interface BatteryApi {
    fun getState(uid: String, container: Boolean): Boolean

    fun setState(uid: String, container: Boolean, newState: Boolean)
}
