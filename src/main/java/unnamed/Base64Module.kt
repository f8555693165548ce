package unnamed

import ru.nortezo.mcc.util.base64.Base64Utils

/**
 * The component that hands out the Base64 helpers.
 */
fun interface Base64Module {
    fun getBase64Utils(): Base64Utils
}
