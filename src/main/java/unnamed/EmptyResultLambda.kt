/*
 * Builds a new WifiScanException on every call instead of reusing one.
 */
package unnamed

private object EmptyResultLambda: (() -> WifiScanException) {
        override fun invoke(): WifiScanException {
            return WifiScanException()
        }
    }
