package unnamed

import com.samsung.android.knox.net.wifi.WifiAdminProfile
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** A Wi-Fi network as the Knox WifiPolicy's admin profile (WifiAdminProfileMapper). */
interface WifiNetworkToAdminProfileMapper {
    fun map(entity: WifiNetwork): WifiAdminProfile
}
