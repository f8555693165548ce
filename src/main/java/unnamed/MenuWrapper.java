/*
 * Extension of Android's Menu that declares no members of its own.
 */
package unnamed;

import android.view.Menu;

public interface MenuWrapper extends Menu {
}
