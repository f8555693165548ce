/*
 * Turns an error into display text, and any other error, null included, becomes "UNKNOWN".
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.R
import ru.nortezo.mcc.knoxlicense.model.KnoxLicenseStatusException

internal class KnoxErrorMapper(private val context: Context) : ErrorMapper {
  override fun map(e: Throwable?): String {
    return if (e !is KnoxLicenseStatusException) {
      "UNKNOWN"
    } else {
      buildString {
        // The two network-related recoverable cases get the exception's toString plus a localized
        // check-connection line below it; other license cases get the toString alone.
        when (e) {
          is KnoxLicenseStatusException.Recoverable.NetworkDisconnected,
          is KnoxLicenseStatusException.Recoverable.NetworkGeneral -> append(e, "\n", context.getString(R.string.network_error_check_connection))
          else -> append(e)
        }
      }
    }
  }
}
