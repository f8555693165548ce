/*
 * Registers every observer supplied by the notifier with the content resolver, each on the URI the
 * notifier maps it to.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.net.Uri

class ContentObserverRegistrar(
    private val context: Context,
    private val contentObserverRepository: ContentChangeNotifier,
) : RegisterContentObserversTask {
    companion object {
        private const val TAG = "RegisterContentObserversTaskImpl"
    }

    override fun registerContentObservers() {
        DebugLogger.debug(TAG, "Register content observers")

        // All URIs are looked up before any registration, so a failing lookup leaves no observer
        // half-registered.
        val pairs = contentObserverRepository.observers.map { observer ->
            observer to contentObserverRepository.uriFor(observer)
        }

        pairs.forEach { (observer, uri) ->
            context.contentResolver.registerContentObserver(uri, true, observer)
        }
    }
}
