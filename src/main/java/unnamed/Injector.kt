package unnamed

import android.content.Context

/**
 * Builds the app's component graph at process start (App.onCreate) and hands its components out.
 * The graph holds the components that are in the build; it grows as parts come in.
 */
object Injector {

    lateinit var appConfig: AppConfig
        private set

    @Synchronized
    fun initialize(context: Context) {
        appConfig = AppConfig(context.applicationContext ?: context)
    }

    /** The application context the graph is built on. */
    class AppConfig(val context: Context)
}
