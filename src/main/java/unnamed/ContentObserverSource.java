/*
 * Supplies ContentObserver instances and the Uri tied to each one.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;

import java.util.List;

public interface ContentObserverSource {

    List<ContentObserver> getObservers();

    Uri uriFor(ContentObserver observer);

}
