package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Embedded markets through the Knox app state supervisor: true disables and false re-enables each
 * package in EMBEDDED_MARKETS_UIDS; a failure for one market does not stop the others.
 */
class EmbeddedMarketsStateFactory(private val holder: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false) { disallow: Boolean, _ ->
        val supervisor = holder.appStateSupervisorFactory.resolve(FrameworkApiResolutionStrategy.PREFER_KNOX)
        AppPackagesConstants.EMBEDDED_MARKETS_UIDS.forEach { uid ->
            runCatching { if (disallow) supervisor.disableApp(uid, false) else supervisor.enableApp(uid, false) }
        }
    }
}
