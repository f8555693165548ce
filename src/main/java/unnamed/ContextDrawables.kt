package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Drawables looked up through a context; Impl resolves vectors on every API level. */
sealed class ContextDrawables {
    abstract fun getDrawable(context: Context, id: Int): Drawable?

    object Impl : ContextDrawables() {
        override fun getDrawable(context: Context, id: Int): Drawable? =
            AppCompatResources.getDrawable(context, id)
    }
}
