package unnamed

import android.content.Context
import ru.nortezo.mcc.lifecycle.phase.data.datasource.PhaseDataSource
import ru.nortezo.mcc.lifecycle.phase.data.datasource.PhaseDataSourceImpl

/** The lifecycle phase store in the "monitor_lifecycle" preferences of the given (device-protected or default) context. */
class DefaultPhaseDataSourceFactory(context: Context) :
    PhaseDataSource by PhaseDataSourceImpl(context.getSharedPreferences("monitor_lifecycle", Context.MODE_PRIVATE))
