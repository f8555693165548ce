/*
 * Reacts to a finished image load by posting the callback's onImage to the activity's image view,
 * so it runs on that view's thread.
 */
package unnamed

import android.graphics.drawable.Drawable
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class ImageLoadTarget(
    private val activity: GrayActivity,
    private val callback: ImageCallback,
) : ImageTarget() {

    override fun onImageLoaded(drawable: Drawable) {
        activity.binding.imageView.post(callback::onImage)
    }
}
