package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.nortezo.mcc.R

/** Shows the kiosk screens in the root activity's container. */
class ScreenLockNavigator(private val activity: FragmentActivity) {

    private val fragmentManager get() = activity.supportFragmentManager

    /** The screen replaces the one shown; the same screen again is not recreated. */
    fun show(fragment: Fragment) {
        if (fragmentManager.isStateSaved) return
        val current = fragmentManager.findFragmentById(R.id.container)
        if (current != null && current.javaClass == fragment.javaClass) return
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** The screen opens over the one shown, which back returns to. */
    fun forward(fragment: Fragment) {
        if (fragmentManager.isStateSaved) return
        fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    /** A screen by its class name, built by the activity's fragment factory. */
    fun create(className: String): Fragment =
        fragmentManager.fragmentFactory.instantiate(activity.classLoader, className)

    /** Back: the previous screen if there is one; the root screen stays. */
    fun back() {
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack()
    }
}
