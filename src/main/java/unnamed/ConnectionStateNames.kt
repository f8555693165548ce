package unnamed

// Moved out of CommonHelpers.kt (a collection of helpers of other parts) for the socket server connection's log.

/**
 * Values outside 1..6 return the text "null", not a null reference.
 */
fun common_connectionStateName(state: Int): String {
    return if (state == 1) {
        "UNDEFINED"
    } else if (state == 2) {
        "DISCONNECTING"
    } else if (state == 3) {
        "DISCONNECTED"
    } else if (state == 4) {
        "SSL_CONNECTED"
    } else if (state == 5) {
        "SAFE_PHONE_CONNECTED"
    } else if (state == 6) {
        "ERROR"
    } else {
        "null"
    }
}
