/*
 * Exposes the observer list and each observer's Uri by passing both calls straight to the wrapped
 * data source, with no logic of its own.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri

class ContentObserverRepository(
    private val contentObserverDataSource: ContentObserverDataSource
) : ContentChangeNotifier {
    override fun uriFor(observer: ContentObserver): Uri {
        return contentObserverDataSource.uriFor(observer)
    }

    override fun getObservers(): List<ContentObserver> {
        return contentObserverDataSource.getObservers()
    }
}
