package unnamed

import android.content.ComponentName

/** The monitor's own manifest components (MonitorComponentRepositoryImpl): null all, true the boot ones, false the rest. */
interface MonitorComponentRepository {
    fun getComponents(boot: Boolean?): List<ComponentName>
}
