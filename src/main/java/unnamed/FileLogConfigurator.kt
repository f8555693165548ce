/*
 * Holds the current file-log configuration as an observable value and refreshes it from
 * configuration bundles. It registers itself while being constructed and lists the keys and types
 * it reads. On each configure call it builds a new FileLogConfig and publishes it through update.
 * Any key that is absent from the bundle keeps the current value.
 */
package unnamed

import android.os.Bundle
import unnamed.AttributeType.Boolean as BOOLEAN
import unnamed.AttributeType.Int as INT
import unnamed.AttributeType.Long as LONG
import unnamed.AttributeType.String as STRING

class FileLogConfigurator : ObservableValue<FileLogConfig>(
    FileLogConfig()
), Configurable {

    /**
     * These keys and types must match the bundle getters in configure. The shared external storage
     * path is read together with the log-specific keys.
     */
    override val attributes = listOf(
        ConfigAttribute("safephone.log.fileLog.enabled", BOOLEAN),
        ConfigAttribute("safephone.log.fileLog.dir", STRING),
        ConfigAttribute("safephone.log.fileLog.baseFileName", STRING),
        ConfigAttribute("safephone.log.fileLog.rotationIntervalMillis", LONG),
        ConfigAttribute("safephone.log.fileLog.rotationFileSizeKb", LONG),
        ConfigAttribute("safephone.log.fileLog.maxFiles", INT),
        ConfigAttribute("safephone.common.externalStoragePath", STRING),
        ConfigAttribute("safephone.log.fileLog.level", STRING)
    )

    init {
        register()
    }

    override fun register(configDispatcher: ConfigDispatcher) {
        configDispatcher.register(this)
    }

    override fun configure(bundle: Bundle) {
        // Every fallback reads this one snapshot. For example, a bundle holding only maxFiles=5
        // yields a config equal to the current one except that maxFiles is 5. A key stored with a
        // different type also falls back to the current value.
        val config = value

        FileLogConfig(
            enabled = bundle.getBoolean("safephone.log.fileLog.enabled", config.enabled),
            dir = bundle.getString("safephone.log.fileLog.dir", config.dir),
            baseFileName = bundle.getString("safephone.log.fileLog.baseFileName", config.baseFileName),
            rotationIntervalMillis = bundle.getLong(
                "safephone.log.fileLog.rotationIntervalMillis",
                config.rotationIntervalMillis
            ),
            rotationFileSizeKb = bundle.getLong("safephone.log.fileLog.rotationFileSizeKb", config.rotationFileSizeKb),
            maxFiles = bundle.getInt("safephone.log.fileLog.maxFiles", config.maxFiles),
            externalStoragePath = bundle.getString("safephone.common.externalStoragePath", config.externalStoragePath),
            level = bundle.getString("safephone.log.fileLog.level", config.level),
        ).run(::update)
    }
}
