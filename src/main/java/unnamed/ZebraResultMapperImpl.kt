/*
 * Turns an EMDK result into an exception, or null when nothing is reported. The status code is
 * mapped first. SUCCESS gives null, and CHECK_XML parses statusString for the first parm-error or
 * characteristic-error element. Any other code becomes an exception named after the code. The
 * extended status code is mapped separately, and the status exception takes precedence over it.
 */
package unnamed

import android.util.Xml
import com.symbol.emdk.EMDKResults
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser

class ZebraResultMapperImpl : ZebraResultMapper {

    override fun map(emdkResults: EMDKResults): Exception? {
        Logger.instance.verbose(TAG, "[map] statusCode=${emdkResults.statusCode.name}")
        Logger.instance.verbose(TAG, "[map] extendedStatusCode=${emdkResults.extendedStatusCode.name}")
        Logger.instance.verbose(TAG, "[map] extendedStatusMessage=${emdkResults.extendedStatusMessage}")
        val statusCode = when (val statusCode = emdkResults.statusCode) {
            EMDKResults.STATUS_CODE.SUCCESS -> {
                null
            }
            EMDKResults.STATUS_CODE.CHECK_XML -> {
                val parser = Xml.newPullParser().apply {
                    setInput(StringReader(emdkResults.statusString))
                }
                runCatching {
                    parseXmlResponse(parser)
                }.onFailure {
                    // A parse exception is logged only at verbose level and becomes null, so this
                    // branch falls back to the extended status result.
                    Logger.instance.verbose(TAG, "[parseXmlResponse] failed to parse xml response: $it")
                }.getOrNull()?.let {
                    // The message is the data class toString, for example
                    // ZebraErrorResponse(name=x, errorType=, errorDescription=y).
                    IllegalStateException(it.toString())
                }
            }
            else -> IllegalStateException(emdkResults.statusCode.name)
        }
        val extendedStatusCode = if (emdkResults.extendedStatusCode == EMDKResults.EXTENDED_STATUS_CODE.NONE) {
            null
        } else {
            val message = "${emdkResults.extendedStatusCode} ${emdkResults.extendedStatusMessage}"
            IllegalStateException(message)
        }
        // For example, SUCCESS with extended code NONE returns null. SUCCESS with any other
        // extended code returns the extended exception. A failing status code wins regardless of
        // the extended code.
        return statusCode ?: extendedStatusCode
    }

    private fun parseXmlResponse(parser: XmlPullParser): ZebraErrorResponse? {
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // For events other than tags the name is null, so it matches neither branch.
            val name = parser.name
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // Only the first matching element counts, and the rest of the document is
                    // never read.
                    when (name) {
                        "parm-error" -> {
                            // A missing attribute becomes "unknown". errorType keeps its empty
                            // default here, and name keeps its empty default in the branch below.
                            return ZebraErrorResponse(
                                name = parser.getAttributeValue(null, "name") ?: "unknown",
                                errorDescription = parser.getAttributeValue(null, "desc") ?: "unknown"
                            )
                        }
                        "characteristic-error" -> {
                            return ZebraErrorResponse(
                                errorType = parser.getAttributeValue(null, "type") ?: "unknown",
                                errorDescription = parser.getAttributeValue(null, "desc") ?: "unknown"
                            )
                        }
                    }
                }
            }
            eventType = parser.next()
        }
        // Reaching the end of the document without either element yields null. The CHECK_XML
        // result then contributes no exception.
        return null
    }

    /**
     * Empty-string defaults let each branch fill only the attributes it reads.
     */
    private data class ZebraErrorResponse(
        val name: String = "",
        val errorType: String = "",
        val errorDescription: String
    )

    private companion object {
        const val TAG = "ZebraResultMapperImpl"
    }
}
