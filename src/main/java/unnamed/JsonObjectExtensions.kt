package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.nortezo.mcc.common.DeserializationException

/** The element under [key]; a missing key throws (its value is not checked). */
fun JsonObject.getOrThrow(key: String): JsonElement =
    get(key) ?: throw DeserializationException("No such element: $key")
