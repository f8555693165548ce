package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.networkrestrictions.data.datasource.WifiRestrictionsDataSourceImpl

/**
 * Creator for the Wi-Fi data source, built from the preferences it is handed.
 */
internal object WifiDataSourceFactory : (SharedPreferences) -> WifiRestrictionsDataSourceImpl {
  override fun invoke(input: SharedPreferences) = WifiRestrictionsDataSourceImpl(input)
}
