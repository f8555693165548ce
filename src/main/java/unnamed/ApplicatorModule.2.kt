/*
 * ApplicatorModule as written (not built; its built part is ApplicatorModule.kt): the other
 * applicators' factories wait here until their applicators and modules are in the build; then
 * they, and the parked arguments of the two tables, move back into ApplicatorModule.kt.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

/**
 * Holds no state. Every method just forwards its arguments to one constructor, so a single module
 * instance can be reused and its methods called in any order, except that createProfileApplicator
 * needs the other applicators first.
 */
class ApplicatorModule {

    /**
     * Takes no dependencies, so every call yields a fresh KavApplicator with nothing to share.
     */
    fun createKavApplicator(): KavApplicator {
        return KavApplicator()
    }

    /**
     * Takes every applicator already built, so each factory it depends on must run first. Each
     * create method returns a new object on every call, so passing one shared instance here and to
     * other consumers is the caller's job. Building a second copy leaves two independent objects.
     */
    fun createProfileApplicator(
        apnApplicator: ApnApplicator,
        appConfigApplicator: AppConfigApplicator,
        appRuleApplicator: AppRuleApplicator,
        clientCertificateApplicator: ClientCertificateApplicator,
        combinedProfileApplicator: CombinedProfileApplicator,
        kavApplicator: KavApplicator,
        dateTimeApplicator: DateTimeApplicator,
        knoxExchangeApplicator: KnoxExchangeApplicator,
        monitorConfigApplicator: MonitorConfigApplicator,
        networkRestrictionsApplicator: NetworkRestrictionsApplicator,
        shortcutApplicator: ShortcutApplicator,
        trustedCertificateApplicator: TrustedCertificateApplicator,
        wifiProfileApplicator: WifiProfileApplicator,
        locationProfileApplicator: LocationProfileApplicator,
        stubApplicator: StubApplicator,
        kioskProfileApplicator: KioskProfileApplicator,
        otaUpdatePolicyProfileApplicator: OtaUpdatePolicyProfileApplicator,
    ): ProfileApplicator {
        // Callers receive only the ProfileApplicator interface. Swapping the implementation
        // changes only this line, as long as the constructor keeps these parameter names.
        return ProfileApplicatorImpl(
            apnApplicator = apnApplicator,
            appConfigApplicator = appConfigApplicator,
            appRuleApplicator = appRuleApplicator,
            clientCertificateApplicator = clientCertificateApplicator,
            combinedProfileApplicator = combinedProfileApplicator,
            kavApplicator = kavApplicator,
            dateTimeApplicator = dateTimeApplicator,
            knoxExchangeApplicator = knoxExchangeApplicator,
            monitorConfigApplicator = monitorConfigApplicator,
            networkRestrictionsApplicator = networkRestrictionsApplicator,
            shortcutApplicator = shortcutApplicator,
            trustedCertificateApplicator = trustedCertificateApplicator,
            wifiProfileApplicator = wifiProfileApplicator,
            locationProfileApplicator = locationProfileApplicator,
            stubApplicator = stubApplicator,
            kioskProfileApplicator = kioskProfileApplicator,
            otaUpdatePolicyProfileApplicator = otaUpdatePolicyProfileApplicator,
        )
    }

    /**
     * Takes no dependencies, like createKavApplicator. Each call returns a new StubApplicator.
     */
    fun createStubApplicator(): StubApplicator {
        return StubApplicator()
    }
}
