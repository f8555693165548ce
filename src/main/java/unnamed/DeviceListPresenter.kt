package unnamed

import android.content.Context

/** The apps screen's presenter, built on the screen's context (the fragment keeps it; nothing reads it yet). */
class DeviceListPresenter(val context: Context)
