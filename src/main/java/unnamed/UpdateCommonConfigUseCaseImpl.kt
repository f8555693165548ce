/*
 * Builds a Bundle of common settings and dispatches it to the LogConfigApplier singleton. The
 * settings are the kit id, package name, app location, log file path and, when available, an
 * external files directory. All keys share the safephone.common prefix.
 */
package unnamed

import android.os.Bundle
import java.io.File
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.MonitorInfo

class UpdateCommonConfigUseCaseImpl(
    private val monitorConfigRepository: MonitorConfigRepository,
    private val monitorInfo: MonitorInfo,
    private val externalFilesDirFactory: DirectBootAwareLazyFactory<File>
) : UpdateCommonConfigUseCase {
    companion object {
        private const val TAG = "UpdateCommonConfigUseCaseImpl"
    }

    override fun update() {
        Logger.debug(TAG, "Update SafeSDK common config")

        val commonConfigBundle = Bundle()
        // kitId is put only when it differs from -1, so the key is absent otherwise.
        if (monitorConfigRepository.kitId != -1) {
            commonConfigBundle.putInt("safephone.common.kitId", monitorConfigRepository.kitId)
        }
        monitorInfo.packageName
        commonConfigBundle.putString(
            "safephone.common.packageName",
            "ru.nortezo.mcc"
        )
        commonConfigBundle.putString(
            "safephone.common.appLocation",
            monitorInfo.deployLocation.id
        )
        commonConfigBundle.putString(
            "safephone.common.internalStoragePath",
            monitorInfo.logFile.path
        )

        // The external path key is added only when the direct-boot-aware factory yields a non-null
        // directory.
        externalFilesDirFactory.get()?.let {
            commonConfigBundle.putString(
                "safephone.common.externalStoragePath",
                it.path
            )
        }

        LogConfigApplier.getInstance().dispatchBundle(commonConfigBundle)
    }
}
