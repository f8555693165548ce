/*
 * Exposes UserAgreementSettings over the given SharedPreferences through the
 * SharedPrefsDataSourceImpl base class.
 */
package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class SharedPrefsConfigDataSource(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs),
    UserAgreementSettings
{

    companion object
}
