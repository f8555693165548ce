package unnamed

import android.app.Application

/** The application class the app's own Application (ru.nortezo.mcc.App) builds on. */
open class BaseApplication : Application()
