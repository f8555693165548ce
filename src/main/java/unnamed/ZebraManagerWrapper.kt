package unnamed

import com.symbol.emdk.EMDKResults
import com.symbol.emdk.ProfileManager
import com.symbol.emdk.VersionManager

/** Opens the EMDK manager of a Zebra device and hands out its features. */
interface ZebraManagerWrapper {
    suspend fun loadVersionManager(): VersionManager

    suspend fun applyProfile(name: String, flag: ProfileManager.PROFILE_FLAG, params: Array<String>): EMDKResults
}
