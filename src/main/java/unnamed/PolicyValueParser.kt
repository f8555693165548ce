/*
 * Deserializes a JSON string into a PolicyValue, using a new Gson instance on each call.
 */
package unnamed

import com.google.gson.Gson
import ru.nortezo.mcc.policies.domain.model.PolicyValue

class PolicyValueParser {

    fun parse(src:String):PolicyValue =
        Gson().fromJson(src,PolicyValue::class.java)
}
