package ru.nortezo.mcc.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.MaterialToolbar

class SpMaterialToolbar(context: Context, attrs: AttributeSet?) : MaterialToolbar(context, attrs) {

    var navigationButton: View? = null

    /**
     * Overwrites any earlier navigation content description. first() throws NoSuchElementException
     * if no view carries it.
     */
    private fun getNavigationButtonView(): View {
        setNavigationContentDescription(NAVIGATION_BUTTON_TEXT) // this is needed to the following code work

        val list = arrayListOf<View>()
        findViewsWithText(list, NAVIGATION_BUTTON_TEXT, FIND_VIEWS_WITH_CONTENT_DESCRIPTION)

        return list.first()
    }

    override fun setNavigationIcon(icon: Drawable?) {
        super.setNavigationIcon(icon)
        // The view is looked up once and then cached; later calls only toggle its visibility. The
        // toolbar holds no button before its first icon, so there is nothing to look up till then.
        if (navigationButton == null && icon != null) {
            navigationButton = getNavigationButtonView()
        }
        navigationButton?.visibility = if (icon == null) View.GONE else View.VISIBLE
    }

    companion object {
        private const val NAVIGATION_BUTTON_TEXT = "navigation_button"
    }
}
