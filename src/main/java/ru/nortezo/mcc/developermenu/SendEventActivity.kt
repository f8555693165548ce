/*
 * A developer screen that reads numeric and text fields from a form, turns a numeric event code
 * into one concrete UniversalEvent filled partly from those fields and partly from fixed values,
 * and passes it to SendUniversalEventUseCase. onCreate fetches the use case from the device
 * component, then inflates the layout and makes the toolbar's back arrow close the screen.
 * sendEventPressed parses the form, falling back to 0 for any number it cannot read. It then calls
 * sendEvent once for the entered code, or for code 0 runs it across a range of codes. sendEvent
 * logs and drops any code it has no mapping for, so unknown codes never reach the use case.
 */
package ru.nortezo.mcc.developermenu

import android.os.Bundle
import android.view.View
import java.util.Locale
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.events.domain.model.ContainerType
import ru.nortezo.mcc.events.domain.model.EventApkDownloadError
import ru.nortezo.mcc.events.domain.model.EventAppConfigInstallError
import ru.nortezo.mcc.events.domain.model.EventAppConfigInstalled
import ru.nortezo.mcc.events.domain.model.EventAppConfigPolicySubstituteError
import ru.nortezo.mcc.events.domain.model.EventAppConfigRemoveError
import ru.nortezo.mcc.events.domain.model.EventAppConfigRemoved
import ru.nortezo.mcc.events.domain.model.EventAppDisableV3
import ru.nortezo.mcc.events.domain.model.EventAppEnableV3
import ru.nortezo.mcc.events.domain.model.EventAppInstall
import ru.nortezo.mcc.events.domain.model.EventAppInstallError
import ru.nortezo.mcc.events.domain.model.EventAppInstallToContainer
import ru.nortezo.mcc.events.domain.model.EventAppInstallToContainerError
import ru.nortezo.mcc.events.domain.model.EventAppRuleInstallError
import ru.nortezo.mcc.events.domain.model.EventAppRuleInstalled
import ru.nortezo.mcc.events.domain.model.EventAppRuleRemoveError
import ru.nortezo.mcc.events.domain.model.EventAppRuleRemoved
import ru.nortezo.mcc.events.domain.model.EventAppUninstall
import ru.nortezo.mcc.events.domain.model.EventAppUninstallError
import ru.nortezo.mcc.events.domain.model.EventAppUninstallFromContainer
import ru.nortezo.mcc.events.domain.model.EventAppUninstallFromContainerError
import ru.nortezo.mcc.events.domain.model.EventAssignableApplyInProgress
import ru.nortezo.mcc.events.domain.model.EventContainerCreate
import ru.nortezo.mcc.events.domain.model.EventContainerCreateError
import ru.nortezo.mcc.events.domain.model.EventContainerDelete
import ru.nortezo.mcc.events.domain.model.EventIpAddress
import ru.nortezo.mcc.events.domain.model.EventKioskAppStartError
import ru.nortezo.mcc.events.domain.model.EventKnoxLicenseActivation
import ru.nortezo.mcc.events.domain.model.EventKnoxLicenseActivationError
import ru.nortezo.mcc.events.domain.model.EventKnoxLicenseValidationError
import ru.nortezo.mcc.events.domain.model.EventPolicyInstallError
import ru.nortezo.mcc.events.domain.model.EventProfileInstallError
import ru.nortezo.mcc.events.domain.model.EventProfileInstalled
import ru.nortezo.mcc.events.domain.model.EventProfilePolicySubstituteError
import ru.nortezo.mcc.events.domain.model.EventProfileRemoveError
import ru.nortezo.mcc.events.domain.model.EventProfileRemoved
import ru.nortezo.mcc.events.domain.model.EventRootDetected
import ru.nortezo.mcc.events.domain.model.EventSynchronizationError
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData
import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData
import ru.nortezo.mcc.events.domain.model.data.AppRuleAttributesData
import ru.nortezo.mcc.events.domain.model.data.AssignableAttributesData
import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import unnamed.ActivitySendEventBinding
import unnamed.AppInjector
import unnamed.BaseActivity
import unnamed.ConsoleLogger
import unnamed.EventDeviceComponentApi

class SendEventActivity : BaseActivity() {

    /**
     * Set at the start of onCreate; being lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sendUniversalEventUseCase: SendUniversalEventUseCase

    /**
     * Assigned in onCreate after super.onCreate; sendEventPressed reads every input field through
     * it, so the button handler depends on onCreate having finished.
     */
    lateinit var binding: ActivitySendEventBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the field is already set when the base class's onCreate
        // executes; the cast throws ClassCastException if the device component does not implement
        // EventDeviceComponentApi.
        sendUniversalEventUseCase = (AppInjector.getDeviceComponent() as EventDeviceComponentApi).getSendUniversalEventUseCase()
        super.onCreate(savedInstanceState)
        binding = ActivitySendEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // The navigation arrow finishes this activity directly instead of relying on up-navigation
        // to a parent.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Each argument feeds a fixed role: intValue becomes error_code, stringValue error_details,
     * profileId the aek, objectName an app name or a checksum, objectId a uid, and the
     * substitution pair becomes policy or setting key and value. Most codes use only some of them,
     * and any argument a code does not use is ignored.
     */
    fun sendEvent(
        code: Int, intValue: Int, stringValue: String,
        profileId: Int, objectName: String, objectId: String,
        source: String, substitutionsKey: String, substitutionsValue: String
    ) {
        // Handled codes are 3, 4, 48, 52–57, 61, 63–75, 79–85, 89, 93–95, 98, 102 and 103; every
        // other value falls through to else and returns without sending.
        val event: UniversalEvent = when (code) {

            // Only uid and name come from the form; version 1, "1.0", type "corporate" and all
            // flag fields set to 1 are fixed filler values.
            3 -> EventAppInstall(
                app = AppAttributesFullData(
                    uid = objectId,
                    name = objectName,
                    version_code = 1,
                    version_name = "1.0",
                    type = "corporate",
                    enabled = 1,
                    can_disable = 1,
                    can_delete = 1,
                    is_managed = 1
                )
            )

            // Uses the shorter AppAttributesData, which carries no enabled or permission flags and
            // uses camelCase parameter names, unlike AppAttributesFullData.
            4 -> EventAppUninstall(
                app = AppAttributesData(
                    uid = objectId,
                    name = objectName,
                    versionCode = 1,
                    versionName = "1.0",
                    type = "corporate"
                )
            )

            // Carries only the form's error code and error text, with no app or profile data
            // attached.
            48 -> EventRootDetected(
                error_code = intValue,
                error_details = stringValue
            )

            // Enabled and the other flags stay 1 in both the enable (52) and disable (53) events;
            // only the event type differs, and container is always false.
            52 -> EventAppEnableV3(
                app = AppAttributesFullData(
                    uid = objectId,
                    name = objectName,
                    version_code = 1,
                    version_name = "1.0",
                    type = "corporate",
                    enabled = 1,
                    can_disable = 1,
                    can_delete = 1,
                    is_managed = 1
                ),
                container = false
            )

            53 -> EventAppDisableV3(
                app = AppAttributesFullData(
                    uid = objectId,
                    name = objectName,
                    version_code = 1,
                    version_name = "1.0",
                    type = "corporate",
                    enabled = 1,
                    can_disable = 1,
                    can_delete = 1,
                    is_managed = 1
                ),
                container = false
            )

            // Takes no form input; the container type is always KNOX_CONTAINER.
            54 -> EventContainerCreate(
                container_type = ContainerType.KNOX_CONTAINER
            )

            // Built with no arguments, so it looks the same no matter what the form holds.
            55 -> EventContainerDelete()


            // Same fixed app data as code 3, only wrapped in the container variant of the install
            // event.
            56 -> EventAppInstallToContainer(
                app = AppAttributesFullData(
                    uid = objectId,
                    name = objectName,
                    version_code = 1,
                    version_name = "1.0",
                    type = "corporate",
                    enabled = 1,
                    can_disable = 1,
                    can_delete = 1,
                    is_managed = 1
                )
            )

            57 -> EventAppUninstallFromContainer(
                app = AppAttributesData(
                    uid = objectId,
                    name = objectName,
                    versionCode = 1,
                    versionName = "1.0",
                    type = "corporate"
                )
            )

            // profileId is sent as aek and objectName as checksum; substitutions_version is fixed
            // at 1 for every profile event here.
            61 -> EventProfileInstalled(
                profile = ProfileAttributesData(
                    aek = profileId,
                    checksum = objectName
                ),
                substitutions_version = 1
            )

            // substitution_key is always the literal "substitutions_key"; the form's substitution
            // key goes into policy_name and its value into policy_value.
            63 -> EventProfilePolicySubstituteError(
                profile = ProfileAttributesData(
                    aek = profileId,
                    checksum = objectName,
                ),
                substitutions_version = 1,
                substitution_key = "substitutions_key",
                policy_name = substitutionsKey,
                policy_value = substitutionsValue,
                error_code = intValue,
                error_details = stringValue
            )

            64 -> EventProfileInstallError(
                profile = ProfileAttributesData(
                    aek = profileId,
                    checksum = objectName
                ),
                substitutions_version = 1,
                error_code = intValue,
                error_details = stringValue
            )

            65 -> EventProfileRemoved(
                profile = ProfileAttributesData(
                    aek = profileId,
                    checksum = objectName
                )
            )

            66 -> EventProfileRemoveError(
                profile = ProfileAttributesData(
                    aek = profileId,
                    checksum = objectName
                ),
                substitutions_version = 1,
                error_code = intValue,
                error_details = stringValue
            )

            // The only branch that reads source, which becomes profile_type; it has no profile
            // object.
            67 -> EventPolicyInstallError(
                substitutions_version = 1,
                profile_type = source,
                policy_name = substitutionsKey,
                policy_value = substitutionsValue,
                error_code = intValue,
                error_details = stringValue
            )

            // Builds the configuration reference from three inputs at once: aek from profileId,
            // checksum from objectName and uid from objectId, with container fixed at false.
            68 -> EventAppConfigInstalled(
                application_configuration_version = AppConfigAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId,
                    container = false
                ),
                substitutions_version = 1
            )

            // Follows the same pattern as code 63, but the form's key and value become
            // application_setting_key and application_setting_value.
            69 -> EventAppConfigPolicySubstituteError(
                application_configuration_version = AppConfigAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId,
                    container = false
                ),
                substitutions_version = 1,
                substitution_key = "substitutions_key",
                application_setting_key = substitutionsKey,
                application_setting_value = substitutionsValue,
                error_code = intValue,
                error_details = stringValue
            )

            70 -> EventAppConfigInstallError(
                application_configuration_version = AppConfigAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId,
                    container = false
                ),
                substitutions_version = 1,
                error_code = intValue,
                error_details = stringValue
            )

            71 -> EventAppConfigRemoved(
                application_configuration_version = AppConfigAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId,
                    container = false
                )
            )

            72 -> EventAppConfigRemoveError(
                application_configuration_version = AppConfigAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId,
                    container = false
                ),
                substitutions_version = 1,
                error_code = intValue,
                error_details = stringValue
            )

            // Takes no form input.
            73 -> EventKnoxLicenseActivation()

            74 -> EventKnoxLicenseActivationError(
                error_code = intValue,
                error_details = stringValue
            )

            // Pairs the fixed KNOX_CONTAINER type with the form's error code and text.
            75 -> EventContainerCreateError(
                container_type = ContainerType.KNOX_CONTAINER,
                error_code = intValue,
                error_details = stringValue
            )

            // Codes 79–82 share the same fixed AppAttributesData and differ only in event type,
            // each adding the form's error code and text.
            79 -> EventAppInstallError(
                app = AppAttributesData(
                    uid = objectId,
                    name = objectName,
                    versionCode = 1,
                    versionName = "1.0",
                    type = "corporate"
                ),
                error_code = intValue,
                error_details = stringValue
            )

            80 -> EventAppUninstallError(
                app = AppAttributesData(
                    uid = objectId,
                    name = objectName,
                    versionCode = 1,
                    versionName = "1.0",
                    type = "corporate"
                ),
                error_code = intValue,
                error_details = stringValue
            )

            81 -> EventAppInstallToContainerError(
                app = AppAttributesData(
                    uid = objectId,
                    name = objectName,
                    versionCode = 1,
                    versionName = "1.0",
                    type = "corporate"
                ),
                error_code = intValue,
                error_details = stringValue
            )

            82 -> EventAppUninstallFromContainerError(
                app = AppAttributesData(
                    uid = objectId,
                    name = objectName,
                    versionCode = 1,
                    versionName = "1.0",
                    type = "corporate"
                ),
                error_code = intValue,
                error_details = stringValue
            )

            // Codes 83, 84, 85 and 102 reuse one pattern: aek from profileId, checksum from
            // objectName, uid from objectId.
            83 -> EventAppRuleInstalled(
                app_rule = AppRuleAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId
                )
            )

            84 -> EventAppRuleInstallError(
                app_rule = AppRuleAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId
                ),
                error_code = intValue,
                error_details = stringValue
            )

            85 -> EventAppRuleRemoved(
                app_rule = AppRuleAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId
                )
            )

            // Both arguments are fixed literals, so no form input reaches this event.
            89 -> EventIpAddress("OTHER", "127.0.0.1")

            // lowercase(Locale.US) keeps the type string the same on every device locale, where
            // the default locale could change letters such as "I" under Turkish rules.
            93 -> EventAssignableApplyInProgress(
                assignment_entity = AssignableAttributesData(
                    type = Assignable.typeName(1).lowercase(Locale.US),
                    aek = profileId,
                    checksum = objectName
                ),
                substitutions_version = 1
            )

            94 -> EventKnoxLicenseValidationError(
                error_code = intValue,
                error_details = stringValue
            )

            // objectId is sent as the app uid; no app name or version is included.
            95 -> EventKioskAppStartError(
                app_uid = objectId,
                error_code = intValue,
                error_details = stringValue
            )

            // container is fixed at false; only the error fields come from the form.
            98 -> EventSynchronizationError(
                container = false,
                error_code = intValue,
                error_details = stringValue
            )

            // Codes 102 and 103 are above 100, so the code-0 sweep in sendEventPressed never
            // reaches them; they are sent only when typed in.
            102 -> EventAppRuleRemoveError(
                app_rule = AppRuleAttributesData(
                    aek = profileId,
                    checksum = objectName,
                    uid = objectId
                ),
                error_code = intValue,
                error_details = stringValue
            )

            103 -> EventApkDownloadError(
                app = AppAttributesData(
                    uid = objectId,
                    name = objectName,
                    versionCode = 1,
                    versionName = "1.0",
                    type = "corporate"
                ),
                error_code = intValue,
                error_details = stringValue
            )


            else -> {
                // Codes with no mapping, such as 1, 2 or 5, are logged here and the early return
                // skips the send log and the use case call.
                ConsoleLogger.info(TAG, "Skip sending event with code $code")
                return
            }
        }

        // Logs the event's string form before sending, so each event that is actually sent gets
        // exactly one entry.
        ConsoleLogger.info(TAG, "Send event $event")
        // sendEvent catches nothing, so any exception from execute propagates up to the
        // runCatching in sendEventPressed.
        sendUniversalEventUseCase.execute(event)
    }

    /**
     * The view argument is never read; only the binding's input fields are used.
     */
    fun sendEventPressed(view: View) {
        // Catches anything thrown while parsing, building or sending; in the sweep, a failure at
        // one code stops all later codes, and the failure is only logged.
        runCatching {
            // Blank or non-numeric text such as "abc" parses as 0, which triggers the full sweep
            // instead of a single send.
            val code = runCatching { binding.valueInput.text.toString().toInt() }.getOrElse { 0 }
            // An unreadable error code falls back to 0 and is sent as error_code 0.
            val intValue = runCatching { binding.value1Input.text.toString().toInt() }.getOrElse { 0 }
            val stringValue = binding.stringInput.text.toString()
            // An unreadable id falls back to 0, so that event goes out with aek 0.
            val profileId = runCatching { binding.value2Input.text.toString().toInt()}.getOrElse { 0 }
            val objectName = binding.stringInput1.text.toString()
            val objectId = binding.stringInput2.text.toString()
            val source = binding.stringInput3.text.toString()
            val substitutionKey = binding.stringInput4.text.toString()
            val substitutionValue = binding.stringInput5.text.toString()

            // Negative codes are not caught here; they go to sendEvent, which logs and skips them.
            if (code != 0) {
                sendEvent(
                    code = code,
                    intValue = intValue,
                    stringValue = stringValue,
                    profileId = profileId,
                    objectName = objectName,
                    objectId = objectId,
                    source = source,
                    substitutionsKey = substitutionKey,
                    substitutionsValue = substitutionValue
                )
            } else {
                // Code 0 sends every event code from 1 to 100 except 48
                for (type in 1..100) {
                    // The sweep checks 99 codes; 34 of them have a mapping and are sent (3, 4,
                    // 52–57, 61, 63–75, 79–85, 89, 93–95, 98), and the other 65 are logged as
                    // skipped.
                    if (type == 48) continue
                    sendEvent(
                        code = type,
                        intValue = intValue,
                        stringValue = stringValue,
                        profileId = profileId,
                        objectName = objectName,
                        objectId = objectId,
                        source = source,
                        substitutionsKey = substitutionKey,
                        substitutionsValue = substitutionValue
                    )
                }
            }
        }.onFailure {
            // Only the throwable's string form is logged; no stack trace is passed to the logger.
            ConsoleLogger.error(TAG, "Failed to send event: ${it}")
        }
    }

    companion object {
        /**
         * Single tag used for every ConsoleLogger entry from this screen.
         */
        private const val TAG = "SendEventActivity"
    }

}
