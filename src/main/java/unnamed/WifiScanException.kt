package unnamed

/** A Wi-Fi scan that gave no results (EmptyResultLambda); the settings screen shows it as a failed scan. */
class WifiScanException : Exception("Wi-Fi scan returned no results")
