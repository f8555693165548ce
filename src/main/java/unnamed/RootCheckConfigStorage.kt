/*
 * Keeps the root-check config in shared preferences under one key, getting the data source from a
 * direct-boot-aware lazy factory on each call. It also checks the device build strings for a fixed
 * manufacturer name.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.root.domain.model.RootCheckConfig

class RootCheckConfigStorage(
    private val dataSourceFactory: DirectBootAwareLazyFactory<ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource>,
) : RootCheckRepository {
    override fun setConfig(value: RootCheckConfig) {
        dataSourceFactory.get().put(ROOT_CHECK_CONFIG_KEY, value)
    }

    override fun getConfig(): RootCheckConfig =
        dataSourceFactory.get().get(ROOT_CHECK_CONFIG_KEY, RootCheckConfig())

    override fun isNotOukitelDevice(): Boolean {
        // The result is true only when none of manufacturer, model and product contains the name,
        // ignoring case. A match in any one field gives false.
        return listOf(Build.MANUFACTURER, Build.MODEL, Build.PRODUCT).any {
            it.contains("oukitel", true)
        }.not()
    }

    private companion object {
        const val ROOT_CHECK_CONFIG_KEY = "device.rootCheckConfig"
    }
}
