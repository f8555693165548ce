/*
 * Adapts Base64Utils to android.util.Base64 by turning its boolean options into flag bits.
 */
package unnamed

import android.util.Base64
import ru.nortezo.mcc.util.base64.Base64Utils

class Base64UtilsImpl : Base64Utils {

    override fun encodeBytes(bytes: ByteArray, noWrap: Boolean, noPadding: Boolean): String {
        // Flags are combined with bitwise or. With both options false the value is 0, which is
        // Base64.DEFAULT and gives line-wrapped, padded output.
        var flags = if (noWrap) Base64.NO_WRAP else 0
        if (noPadding) {
            flags = flags or Base64.NO_PADDING
        }
        return Base64.encodeToString(bytes, flags)
    }

    override fun encodeString(encodedString: String): String {
        // Decodes the Base64 input and reads the resulting bytes as UTF-8 text.
        return decodeBytes(encodedString).toString(Charsets.UTF_8)
    }

    override fun decodeBytes(encodedString: String): ByteArray {
        return Base64.decode(encodedString, Base64.DEFAULT)
    }
}
