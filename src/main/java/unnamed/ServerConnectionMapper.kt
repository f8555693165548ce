/*
 * Turns an FCM data message into an FcmCommand by reading its "action" entry. "boot" maps to Boot.
 * "setServerConnection" parses the serverType entry and a JSON serverConnection entry. A missing
 * or unknown action throws IllegalArgumentException.
 */
package unnamed

import com.google.gson.Gson
import java.util.Locale
import ru.nortezo.mcc.mdm.data.dto.ServerConnectionDto
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import ru.nortezo.mcc.util.base64.Base64Utils

internal class ServerConnectionMapper(
  private val base64Utils: Base64Utils
) : ServerMapper {

  override fun map(message: FcmDataMessage): FcmCommand {
    val dataMap = message.data
    return when (dataMap["action"] ?: throw IllegalArgumentException()) {
      "boot" -> FcmCommand.Boot
      "setServerConnection" -> {
        // A missing key throws IllegalStateException. Text that matches no ServerType constant
        // after trimming and upper-casing throws IllegalArgumentException.
        val serverType = ServerType.valueOf(checkNotNull(dataMap["serverType"]).trim().uppercase(Locale.US))
        // A missing JSON entry makes Gson return null, so requireNotNull fails with "Server
        // connection settings not found".
        val serverConnectionDto =
            requireNotNull(
                Gson().fromJson(dataMap[SERVER_CONNECTION_KEY], ServerConnectionDto::class.java)
                    ?.toServerConnection(base64Utils)
            ) { "Server connection settings not found" }
        FcmCommand.SetServerConnection(serverType, serverConnectionDto)
      }
      else -> throw IllegalArgumentException()
    }
  }

  companion object {
    private const val SERVER_CONNECTION_KEY = "serverConnection"
  }

}
