/*
 * Makes the user agreement settings from SharedPreferences by wrapping them in
 * SharedPrefsConfigDataSource; DirectBootModule passes INSTANCE to the lazy factory.
 */
package unnamed

import android.content.SharedPreferences

internal class PreferenceStoreFactory : (SharedPreferences) -> UserAgreementSettings {
    override fun invoke(sharedPreferences: SharedPreferences): UserAgreementSettings {
        return SharedPrefsConfigDataSource(sharedPreferences)
    }

    companion object {
        val INSTANCE = PreferenceStoreFactory()
    }
}
