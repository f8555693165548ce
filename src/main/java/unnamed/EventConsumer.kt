/*
 * Routes each value an RxJava stream emits to one of four targets, chosen by kind. Kind 0 passes
 * the LicenseResult's th value to a function, kind 1 runs the root checks on a
 * RootCheckPolicyImpl, and kind 2 hands a Unit success to a ScheduledTask. Any other kind passes a
 * UserManagedAppState to a fragment's view model. The target and value are cast on every call, so
 * a kind paired with the wrong target or value type throws ClassCastException inside accept.
 */
package unnamed

import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.knoxlicense.model.LicenseResult
import ru.nortezo.mcc.root.domain.model.RootCheckMethod

/**
 * Обработчик значений; поведение выбирается по [kind].
 */
class EventConsumer(private val target: Any, private val kind: Int)
    : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            // The casts are unchecked, so a value that is not a LicenseResult, or a target that is
            // not a one-argument function, fails here.
            0 -> (this.target as (Any?) -> Any?).invoke((value as LicenseResult).th)
            1 -> {
                val checker = this.target as RootCheckPolicyImpl
                
                val logger = Logger.instance
                
                // The checks run only when the repository's device check returns true; otherwise a
                // warning is logged and onRootDetected is never called.
                if (!checker.repository.isNotOukitelDevice()) {
                    logger.warning("RootCheckPolicyImpl", "Root checks are not allowed")
                } else {
                    val config = checker.repository.getConfig()
                    val methods = config.methods
                    logger.debug("RootCheckPolicyImpl", "Start root checks: rootCheckMethods=$methods")
                    
                    // Branches are tried in order and the first true one wins, so later probes do
                    // not run. For example, if test keys are found, busybox, su and Magisk are
                    // never checked. Only the signature and BusyBox probes depend on the
                    // configured methods; the probes from su onward run whatever the config says.
                    val resultCode = when {
                        methods.contains(RootCheckMethod.SYSTEM_SIGNATURE) && checker.rootCheckApi.hasTestKeys() -> {
                            logger.error("RootCheckPolicyImpl", "Device is rooted: test build tag found")
                            ErrorCodes.errInvalidSignature
                        }
                        methods.contains(RootCheckMethod.BUSY_BOX) && checker.rootCheckApi.hasBusybox() -> {
                            logger.error("RootCheckPolicyImpl", "Device is rooted: BusyBox binary found")
                            ErrorCodes.errBusyBoxInstalled
                        }
                        checker.rootCheckApi.hasSuBinary() -> {
                            logger.error("RootCheckPolicyImpl", "Device is rooted: su binary found")
                            ErrorCodes.errSystemContainsSu
                        }
                        checker.rootCheckApi.hasMagisk() -> {
                            logger.error("RootCheckPolicyImpl", "Device is rooted: Magisk binary found")
                            ErrorCodes.errMagiskTraces
                        }
                        checker.rootCheckApi.hasRootManagementApp() -> {
                            logger.error("RootCheckPolicyImpl", "Device is rooted: dangerous app found")
                            ErrorCodes.errDetectDangerousApps
                        }
                        checker.rootCheckApi.hasUnsafeBuildProps() -> {
                            logger.error("RootCheckPolicyImpl", "Device is rooted: dangerous system property found")
                            ErrorCodes.errSystemDangerousProperties
                        }
                        checker.rootCheckApi.hasWritableSystemMount() -> {
                            logger.error("RootCheckPolicyImpl", "Device is rooted: system dir permissions modified")
                            ErrorCodes.errSystemWritePerm
                        }
                        checker.rootCheckApi.checkNativeRoot() -> {
                            logger.error("RootCheckPolicyImpl", "Device is rooted: native root check failed")
                            ErrorCodes.errOSProtectionBroken
                        }
                        else -> {
                            logger.debug("RootCheckPolicyImpl", "Root checks OK")
                            // A clean device returns from accept here, so onRootDetected is
                            // skipped entirely.
                            return
                        }
                    }
                    // Receives exactly one code, the one from the first probe that matched.
                    checker.onRootDetected(resultCode)
                }
            }
            2 -> (this.target as ScheduledTask<Unit>).onSuccess(value!! as Unit)
            // The user-managed apps screen's action button (its view model runs the action).
            else -> (this.target as DeviceListFragment).viewModel.onItemActionClicked(value as UserManagedAppState)
        }
    }
}
