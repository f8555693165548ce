/*
 * Draws one divider strip along the top of a RecyclerView. getItemOffsets reserves the drawable's
 * intrinsic height above every item, but onDraw paints only a single strip, at the parent's top
 * edge and beneath the item views. For example, a 2px divider in a 1080px-wide list fills Rect(0,
 * 0, 1080, 2).
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.nortezo.mcc.R

class TopDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider : Drawable

    init {
        // The !! throws NullPointerException if the drawable cannot be loaded, so construction
        // fails at once.
        divider = ContextCompat.getDrawable(context, R.drawable.divider)!!
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = 0
        val dividerTop = 0
        val dividerRight = parent.width
        val dividerBottom = divider.intrinsicHeight
        divider.bounds = Rect(dividerLeft, dividerTop, dividerRight, dividerBottom)
        divider.draw(canvas)
    }
}
