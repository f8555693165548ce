/*
 * Applies and removes Wi-Fi network profiles described by a holder's policy list, where each
 * policy is looked up by its string id. On Android 13 and later, apply first checks that an
 * enterprise profile with a CA certificate has some domain suffix. It then resolves the client
 * credential certificate, builds a WifiNetwork through buildWifiNetwork, adds it, and requeues the
 * Wi-Fi and network-restriction holders that are still pending. remove rebuilds the same network
 * without credentials, removes it, then deletes the certificate stored for the target.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate
import ru.nortezo.mcc.wifi.domain.model.EAP
import ru.nortezo.mcc.wifi.domain.model.PHASE2
import ru.nortezo.mcc.wifi.domain.model.Proxy
import ru.nortezo.mcc.wifi.domain.model.WifiMacRandomizationSetting
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityClass

/**
 * All dependencies are constructor-injected vals and the class keeps no mutable state, so each
 * call works only from the holder passed in and the use cases and repositories behind it.
 */
class WifiProfileApplicator(
    private val advancedDeviceInfo: AdvancedDeviceInfo,
    private val addWifiNetworkUseCase: AddWifiNetworkUseCase,
    private val removeWifiNetworkUseCase: RemoveWifiNetworkUseCase,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val assignableQueue: AssignableQueue,
    private val certificateParser: CertificateParser,
    private val addCertificateForTargetUseCase: CertificateAssigner,
    private val getCertificateForTargetUseCase: CertificateResolver,
    private val deleteCertificateForTargetUseCase: DeleteCertificateForTargetUseCase,
    private val deviceInfo: DeviceInfo,
) : Applicator {

    companion object {
        private const val TAG = "WifiProfileApplicator"
    }

    override fun onStart(holder: AssignableHolder) {
        // no-op
    }

    /**
     * previousHolder is never read, so the new profile is added from the current holder alone.
     * runBlocking blocks the calling thread until the certificate lookup and addNetwork finish.
     */
    override fun apply(holder: AssignableHolder, previousHolder: AssignableHolder?) {
        LogDispatcher.debug(TAG, "Apply $holder, miuiOptimization: ${advancedDeviceInfo.miuiOptimization}")

        val caCertificate =
            holder.policies.firstOrNull { it.id == "wifiNetworkCaCertificate" }?.value as? Certificate

        if (caCertificate != null) {
            deviceInfo.resetPasscode()
        }

        // if caCertificate specified and target SDK version >= 33, check domain suffix
        // AAAserver certificate should be validated
        val isNeedVerifyDomainSuffix = if (caCertificate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // first throws NoSuchElementException when securityTypeSafePhone is missing, and the
            // cast throws ClassCastException when its value is not a String, so a CA certificate
            // without a security type fails here.
            val securityTypeSafePhone = holder.policies.first { policy -> policy.id == "securityTypeSafePhone" }.value as String
            val securityClass = WifiSecurityClass.createByValue(securityTypeSafePhone)
            if (securityClass == WifiSecurityClass.ENTERPRISE) {
                val policyDomainSuffix = holder.policies.firstOrNull { it.id == "domainSuffixMatch" }?.value as? String
                // The check fails only when both sources of a domain suffix are empty: there is no
                // String domainSuffixMatch policy and the CA certificate gives no DER string.
                // buildWifiNetwork falls back through these same two sources, so a null policy
                // with a non-null DER string passes here and that string becomes the suffix there.
                policyDomainSuffix == null && certificateParser.toDerString(caCertificate) == null
            } else {
                false
            }
        } else {
            // Below Android 13, or with no CA certificate, no domain suffix is required.
            false
        }

        if (isNeedVerifyDomainSuffix) {
            // TODO выделить исключение
            throw IllegalArgumentException("Domain suffix not found; AAAserver certificate can not be validated")
        } else {
            // The requeue below runs only after runBlocking returns normally. If certificate
            // retrieval or addNetwork throws, nothing is requeued and the exception leaves apply.
            runBlocking {
                // этот вызов может спровоцировать перезапрос сертификата
                val creds = findCredentialCertificate(holder)

                val network = buildWifiNetwork(holder, creds)
                // Every profile applied through this class is added with trusted = true.
                addWifiNetworkUseCase.addNetwork(network, trusted = true)
            }

            // requeue the wifi and network restriction holders that are still pending
            val currentState = sourceHolderRepositoryFactory.get().getAll()
            // Only target type and stored status are filtered on, so the holder being applied is
            // also requeued if its stored status is still pending.
            val needToReapply = currentState
                .filter { it.target is NetworkRestrictionsTarget || it.target is WifiTarget }
                .filter {
                    it.status == AssignableHolderStatus.PENDING_APPLY
                            || it.status == AssignableHolderStatus.PENDING_REMOVE
                }
            assignableQueue.addAll(needToProcess = needToReapply)
        }
    }

    // Returns the credentials certificate: given in the policy, already issued for the target,
    // or requested from the SCEP server and stored for the target
    private suspend fun findCredentialCertificate(
        holder: AssignableHolder,
    ): Pkcs12Certificate? {
        // Only the first credentials policy counts, and any later duplicate is ignored.
        val policy = holder.policies.firstOrNull {
            it.id == "credentials"
        }

        val value = policy?.value

        // With no credentials policy, or one whose value is null, the result is null and the
        // corporate network gets no client certificate.
        return if (value == null) {
            null
        } else if (value is ScepServerConfig) {
            // проверим, не сгенерировали ли мы уже сертификат
            val preGenCertificate = getCertificateForTargetUseCase.resolve(target = holder.target)

            // A stored certificate that is not a Pkcs12Certificate is ignored, and a new one is
            // requested from the SCEP server.
            if (preGenCertificate is Pkcs12Certificate) {
                return preGenCertificate
            }

            // The location component must implement ScepRequesterProvider, otherwise this cast
            // throws ClassCastException. The result of execute is likewise cast to
            // Pkcs12Certificate and throws if it is anything else.
            val requester = (AppComponentHolder.getLocationComponent() as ScepRequesterProvider).getRetrieveCertificateOverScepUseCase()
            requester.execute(value).let { pkcs12 ->
                pkcs12 as Pkcs12Certificate
            }.also {
                // Deleting before assigning replaces whatever was stored for the target, so the
                // resolver call above returns this new certificate on the next apply instead of a
                // new SCEP request being made.
                deleteCertificateForTargetUseCase.deleteForTarget(target = holder.target)
                addCertificateForTargetUseCase.assign(holder.target, it)
            }
        } else if (value is Pkcs12Certificate) {
            value
        } else {
            // Any other value type is rejected, so apply fails before a network is built or added.
            throw IllegalArgumentException("Unknown credentials policy: $value")
        }
    }

    /**
     * Required policies are read with first and hard casts, so a missing ssid, hiddenNetwork or
     * securityTypeSafePhone, or a missing eap for enterprise, throws instead of producing a
     * partial network. Optional policies use firstOrNull with safe casts and fall back to null or
     * a default.
     */
    fun buildWifiNetwork(holder: AssignableHolder, creds: Pkcs12Certificate?): WifiNetwork {
        // securityTypeSafePhone selects between a personal and a corporate network
        val securityTypeSafePhone =
            holder.policies.first { policy -> policy.id == "securityTypeSafePhone" }.value as String
        val securityType = WifiSecurityClass.createByValue(securityTypeSafePhone)

        return when (securityType) {
            WifiSecurityClass.ENTERPRISE -> {
                val ssid = holder.policies.first { policy -> policy.id == "ssid" }.value as String
                val hiddenNetwork =
                    holder.policies.first { policy -> policy.id == "hiddenNetwork" }.value as Boolean
                val attemptConnect = holder.policies
                    .firstOrNull { it.id == "attemptConnect" }?.value as? Boolean ?: false
                val macRandomizationSetting = holder.policies
                    .firstOrNull { it.id == "macRandomizationSetting" }?.value as? String
                // An absent or non-String setting gives RANDOMIZATION_DEFAULT, and so does any
                // unrecognised string passed through toMacRandomizationSetting.
                val macRandomization = macRandomizationSetting?.let {
                    toMacRandomizationSetting(it)
                } ?: WifiMacRandomizationSetting.RANDOMIZATION_DEFAULT

                val eap = EAP.fromCode(holder.policies.first { policy -> policy.id == "eap" }.value as Int)

                val userName = holder.policies.firstOrNull { it.id == "userName" }?.value as? String ?: run {
                    val credentialsPolicy = holder.policies.firstOrNull { it.id == "credentials" }?.value
                    if (credentialsPolicy is Pkcs12Certificate && creds != null) {
                        certificateParser.toPemString(creds)
                    } else {
                        null
                    }
                }

                val userPassword = holder.policies.firstOrNull { it.id == "userPassword" }?.value as? String

                val authPhase2rawValue = holder.policies.firstOrNull { it.id == "authPhase2" }?.value as? Int
                // An absent or non-Int authPhase2 leaves phase2 null, while a present code is
                // converted by PHASE2.fromCode.
                val authPhase2 = authPhase2rawValue?.let {
                    PHASE2.fromCode(it)
                }

                val caCertificate =
                    holder.policies.firstOrNull { it.id == "wifiNetworkCaCertificate" }?.value as? Certificate
                val userCertificate = creds

                val anonymousIdentity = holder.policies
                    .firstOrNull { it.id == "anonymousIdentity" }?.value as? String
                // The explicit domainSuffixMatch policy wins. The CA certificate's DER string is
                // used only when that policy is absent or not a String.
                val domainSuffixMatch = holder.policies
                    .firstOrNull { it.id == "domainSuffixMatch" }?.value as? String
                    ?: holder.policies.firstOrNull { it.id == "wifiNetworkCaCertificate" }?.value
                            .let { it as? Certificate }?.let { certificateParser.toDerString(it) }

                val proxyType = holder.policies.firstOrNull { it.id == "proxyType" }?.value as? String
                // A proxy is built only when proxyType equals exactly Manual. Then usePAC,
                // proxyServer and proxyServerPort become required, and usePAC must be direct or
                // pac, or an IllegalArgumentException is thrown.
                val proxy = if (proxyType == "Manual") {
                    val usePac = holder.policies.first { policy -> policy.id == "usePAC" }.value as String
                    val type = when (usePac) {
                        "direct" -> Proxy.Type.DIRECT
                        "pac" -> Proxy.Type.PAC
                        else -> throw IllegalArgumentException("Unknown proxy type $usePac")
                    }
                    val host = holder.policies.first { policy -> policy.id == "proxyServer" }.value as String
                    val port = holder.policies.first { policy -> policy.id == "proxyServerPort" }.value as Int
                    // A missing or non-List exclusion value gives an empty exclusion list.
                    val exclusionList = holder.policies.firstOrNull { it.id == "proxyExcludeList" }?.value as? List<String> ?: emptyList()
                    Proxy(type, host, port, exclusionList)
                } else {
                    null
                }
                WifiNetwork.Corporate(
                    ssid = ssid,
                    hidden = hiddenNetwork,
                    attemptConnect = attemptConnect,
                    macRandomizationSetting = macRandomization,
                    eap = eap,
                    userIdentity = userName,
                    userPassword = userPassword,
                    phase2 = authPhase2,
                    caCertificate = caCertificate,
                    clientCertificate = userCertificate,
                    anonymousIdentity = anonymousIdentity,
                    domainSuffixMatch = domainSuffixMatch,
                    proxy = proxy,
                )
            }

            WifiSecurityClass.PERSONAL -> {
                val ssid = holder.policies.first { policy -> policy.id == "ssid" }.value as String
                val hiddenNetwork =
                    holder.policies.first { policy -> policy.id == "hiddenNetwork" }.value as Boolean
                val attemptConnect = holder.policies
                    .firstOrNull { it.id == "attemptConnect" }?.value as? Boolean ?: false
                val macRandomizationSetting = holder.policies
                    .firstOrNull { it.id == "macRandomizationSetting" }?.value as? String
                val macRandomization = if (macRandomizationSetting == null) {
                    WifiMacRandomizationSetting.RANDOMIZATION_DEFAULT
                } else {
                    toMacRandomizationSetting(macRandomizationSetting)
                }

                // A missing or non-String userPasswordPersonal leaves preSharedKey null.
                val personalPassword = holder.policies
                    .firstOrNull { it.id == "userPasswordPersonal" }?.value as? String
                WifiNetwork.Personal(
                    ssid = ssid,
                    hidden = hiddenNetwork,
                    attemptConnect = attemptConnect,
                    macRandomizationSetting = macRandomization,
                    preSharedKey = personalPassword,
                )
            }
        }
    }

    /**
     * Removal rebuilds the network from the holder's policies with no credentials, so it needs the
     * same required policies as apply but makes no SCEP request and reads no stored certificate.
     */
    override fun remove(holder: AssignableHolder) {
        LogDispatcher.debug(TAG, "Remove $holder")
        runBlocking {
            val network = buildWifiNetwork(holder, null)
            removeWifiNetworkUseCase.removeWifiNetwork(network)
        }
        // Certificate deletion runs only after removeWifiNetwork succeeds. Its failures are logged
        // and swallowed so they do not make remove throw once the network is gone.
        try {
            deleteCertificateForTargetUseCase.deleteForTarget(target = holder.target)
        } catch (exception: Throwable) {
            LogDispatcher.error(TAG, "[remove] Failed to delete profile associated certificate", exception)
        }
    }

    /**
     * Only the exact upper-case names match, so any other string, including lower-case variants,
     * maps to RANDOMIZATION_DEFAULT.
     */
    fun toMacRandomizationSetting(value: String): WifiMacRandomizationSetting {
        return when (value) {
            "AUTO" -> WifiMacRandomizationSetting.RANDOMIZATION_AUTO
            "NONE" -> WifiMacRandomizationSetting.RANDOMIZATION_NONE
            "PERSISTENT" -> WifiMacRandomizationSetting.RANDOMIZATION_PERSISTENT
            "NON_PERSISTENT" -> WifiMacRandomizationSetting.RANDOMIZATION_NON_PERSISTENT
            else -> WifiMacRandomizationSetting.RANDOMIZATION_DEFAULT
        }
    }
}
