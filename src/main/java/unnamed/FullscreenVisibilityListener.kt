/*
 * On every system UI visibility change, sets the activity's decor view back to one fixed flag
 * value and ignores the reported visibility.
 */
package unnamed

import android.app.Activity
import android.view.View

class FullscreenVisibilityListener(private val view: Activity) :
    View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        view.getWindow().getDecorView().setSystemUiVisibility(514)
    }
}
