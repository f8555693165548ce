package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonParser

object JsonParserHelper {

    fun parse(json: String): JsonElement = JsonParser.parseString(json)
}
