package unnamed

import io.reactivex.rxjava3.functions.Consumer

/** Logs whether the provider the location profile selects is available. */
val locationProfileLogger = Consumer<Boolean> { available ->
    Logger.v("LocationProfileApplicator", "[set] Selected location provider available=$available")
}
