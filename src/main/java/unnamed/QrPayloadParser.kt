package unnamed

import android.os.Bundle
import android.os.PersistableBundle
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ru.nortezo.mcc.usersetup.domain.model.QrDataNotFoundException
import ru.nortezo.mcc.usersetup.domain.model.QrIllegalFormatException
import ru.nortezo.mcc.usersetup.domain.model.QrNoMdmServerUrlException
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

/**
 * The enrolment QR code: a provisioning JSON whose admin extras bundle (or the object itself)
 * holds the keys the provisioning intent's admin extras do; read by the admin extras mapper (as the
 * intent's extras), then
 * mapped to the set-up config as the admin extras are.
 */
class QrPayloadParser(
    private val extrasMapper: () -> AdminExtrasMapper = { Injector.adminExtrasComponent.getMapper() },
    private val setUpConfigMapper: SetUpConfigHandler = SetUpConfigMapper(),
) : QrPayloadMapper {

    override fun map(payload: String): SetUpConfig {
        if (payload.isBlank()) throw QrDataNotFoundException()
        val json = runCatching { JsonParser.parseString(payload).asJsonObject }
            .getOrElse { throw QrIllegalFormatException() }
        val extrasJson = json.getAsJsonObject(ADMIN_EXTRAS_KEY) ?: json
        val intentExtras = Bundle().apply { putParcelable(ADMIN_EXTRAS_KEY, extrasJson.toBundle()) }
        val extras = extrasMapper().map(intentExtras) ?: throw QrDataNotFoundException()
        if (extras.mdmServerUrl.isNullOrBlank()) throw QrNoMdmServerUrlException()
        return setUpConfigMapper.mapFrom(extras)
    }

    /** The admin extras as the provisioning intent carries them. */
    private fun JsonObject.toBundle() = PersistableBundle().also { bundle ->
        entrySet().forEach { (key, value) ->
            if (value.isJsonPrimitive) {
                val primitive = value.asJsonPrimitive
                when {
                    primitive.isBoolean -> bundle.putBoolean(key, primitive.asBoolean)
                    primitive.isNumber && key == KIT_ID_KEY -> bundle.putInt(key, primitive.asInt)
                    else -> bundle.putString(key, primitive.asString)
                }
            }
        }
    }

    private companion object {
        const val ADMIN_EXTRAS_KEY = "android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE"
        const val KIT_ID_KEY = "kitId"
    }
}
