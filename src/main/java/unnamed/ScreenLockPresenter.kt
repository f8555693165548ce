/*
 * Starting logs the call and then opens the home screen through an ACTION_MAIN, CATEGORY_HOME
 * intent.
 */
package unnamed

import android.content.Context
import android.content.Intent

class ScreenLockPresenter(
    private val context: Context
) : Startable {

    override fun start() {
        Logger.getInstance()
            .verbose("ScreenLockPresenterImpl", "[start]")
        // NEW_TASK is added because startActivity is called from a plain Context.
        context.startActivity(homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        val homeIntent: Intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
    }
}
