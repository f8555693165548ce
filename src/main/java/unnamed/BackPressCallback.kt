package unnamed

import androidx.activity.OnBackPressedCallback

/** A back-key callback for the activity's dispatcher; the subclass says what a back press does. */
abstract class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    abstract fun handleBackPress()

    override fun handleOnBackPressed() = handleBackPress()
}
