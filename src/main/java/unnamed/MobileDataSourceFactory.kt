/*
 * Stateless creator that wraps a SharedPreferences in a MobileDataRestrictionsDataSourceImpl;
 * mobileDataFactory passes it to FACTORY.create as createDataSource.
 */
package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.networkrestrictions.data.datasource.MobileDataRestrictionsDataSourceImpl

internal object MobileDataSourceFactory : (SharedPreferences) -> MobileDataRestrictionsDataSourceImpl {
  override fun invoke(input: SharedPreferences) =
    MobileDataRestrictionsDataSourceImpl(input)
}
