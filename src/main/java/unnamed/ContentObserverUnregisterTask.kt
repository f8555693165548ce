/*
 * Unregisters, one by one, every content observer that the notifier returns, using the context's
 * content resolver.
 */
package unnamed

import android.content.Context

public class ContentObserverUnregisterTask(
  val context: Context,
  val contentObserverRepository: ContentChangeNotifier,
) : ContentObserverUnregistrar {
  override fun unregisterAll() {
    LogDispatcher.instance.debug("UnregisterContentObserversTaskImpl", "Unregister content observers")
    val iterator = contentObserverRepository.getObservers().iterator()
    while (iterator.hasNext()) {
      val observer = iterator.next()
      // Only the resolver registration is undone here; the notifier's own collection is read but
      // not cleared by this method.
      context.getContentResolver().unregisterContentObserver(observer)
    }
  }

  public companion object
}
