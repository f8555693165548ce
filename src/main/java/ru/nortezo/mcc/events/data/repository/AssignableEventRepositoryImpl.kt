/*
 * Turns lifecycle changes of assignables (profiles, app configs and app rules) into universal
 * events and hands each one to SendUniversalEventUseCase. Every batch method first drops
 * unassigned items, then switches on the concrete type, maps the item with the matching attributes
 * mapper and sends one event per item, in collection order. Profiles must carry a substVersion for
 * install and remove-error events, app configs fall back to 0, and app rules carry no version at
 * all. A type outside the three cases throws, which stops the loop, so later items in the same
 * call send nothing.
 */
package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.events.data.repository.mapper.AppConfigToAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppRuleAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.AssignableToAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.ProfileToAttributesMapper
import ru.nortezo.mcc.events.domain.model.EventAppConfigInstallError
import ru.nortezo.mcc.events.domain.model.EventAppConfigInstalled
import ru.nortezo.mcc.events.domain.model.EventAppConfigPolicySubstituteError
import ru.nortezo.mcc.events.domain.model.EventAppConfigRemoveError
import ru.nortezo.mcc.events.domain.model.EventAppConfigRemoved
import ru.nortezo.mcc.events.domain.model.EventAppRuleInstallError
import ru.nortezo.mcc.events.domain.model.EventAppRuleInstalled
import ru.nortezo.mcc.events.domain.model.EventAppRuleRemoveError
import ru.nortezo.mcc.events.domain.model.EventAppRuleRemoved
import ru.nortezo.mcc.events.domain.model.EventAssignableApplyInProgress
import ru.nortezo.mcc.events.domain.model.EventProfileInstallError
import ru.nortezo.mcc.events.domain.model.EventProfileInstalled
import ru.nortezo.mcc.events.domain.model.EventProfilePolicySubstituteError
import ru.nortezo.mcc.events.domain.model.EventProfileRemoveError
import ru.nortezo.mcc.events.domain.model.EventProfileRemoved
import ru.nortezo.mcc.events.domain.model.EventSynchronizationError
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.policies.domain.model.Policy

import unnamed.AssignableEventRepository
import unnamed.isUnassigned

/**
 * Holds no state of its own beyond the injected mappers and the sender.
 */
internal class AssignableEventRepositoryImpl(
    private val profileToAttributesMapper: ProfileToAttributesMapper,
    private val appConfigToAttributesMapper: AppConfigToAttributesMapper,
    private val appRuleToAppRuleAttributesMapper: AppRuleToAppRuleAttributesMapper,
    private val assignableToAttributesMapper: AssignableToAttributesMapper,
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : AssignableEventRepository {

    companion object {
        /**
         * Version sent when substVersion is null in the in-progress event and in app config
         * events; profile install and remove-error events throw instead of using it.
         */
        private const val UNKNOWN_SUBSTITUTION_VERSION: Int = 0

        /**
         * Returns Nothing, so it can sit on the right of ?: and the expression stays a non-null
         * Int; the IllegalStateException names the item through toShortString.
         */
        private fun Assignable.failSubstVersion(): Nothing {
            throw IllegalStateException("substVersion is not initialized for " + toShortString())
        }

        /**
         * Used as the else branch of each batch when, so an Assignable subclass other than
         * profile, app config or app rule throws IllegalArgumentException naming its runtime
         * class.
         */
        private fun Assignable.failType(): Nothing {
            throw IllegalArgumentException("Unknown assignable type: " + this::class.java)
        }
    }

    /**
     * Sends one in-progress event per assigned item through the generic assignable mapper, so no
     * type switch is needed and no type is rejected. A null substVersion becomes 0 here for every
     * type, so a profile with a null version reports 0, although the install events would throw
     * for it.
     */
    override fun registerAssignableApplyInProgress(assignables: Collection<Assignable>) {
        assignables.filterNot(Assignable::isUnassigned).forEach { assignable ->
            val assignableAttributesData = assignableToAttributesMapper.map(assignable)
            val event = EventAssignableApplyInProgress(
                assignment_entity = assignableAttributesData,
                substitutions_version = assignable.substVersion ?: UNKNOWN_SUBSTITUTION_VERSION
            )
            sendUniversalEventUseCase.execute(event)
        }
    }

    /**
     * errorCode and errorDetails are shared by every event of the batch; an empty collection, or
     * one holding only unassigned items, sends nothing.
     */
    override fun registerAssignablesInstallError(
        assignables: Collection<Assignable>,
        errorCode: Int,
        errorDetails: String
    ) {
        assignables.filterNot(Assignable::isUnassigned)
            .forEach { assignable ->
                val event = when (assignable) {
                    is AssignableProfile -> {
                        val profileAttributesData = profileToAttributesMapper.map(assignable)
                        EventProfileInstallError(
                            profile = profileAttributesData,
                            substitutions_version = assignable.substVersion ?: assignable.failSubstVersion(),
                            error_code = errorCode,
                            error_details = errorDetails
                        )
                    }

                    is AssignableAppConfig -> {
                        val appConfigAttributesData = appConfigToAttributesMapper.map(assignable)
                        EventAppConfigInstallError(
                            application_configuration_version = appConfigAttributesData,
                            substitutions_version = assignable.substVersion ?: UNKNOWN_SUBSTITUTION_VERSION,
                            error_code = errorCode,
                            error_details = errorDetails
                        )
                    }

                    is AssignableAppRule -> {
                        // App rule events carry no substitution version, so the item's
                        // substVersion is never read.
                        val appRuleAppData = appRuleToAppRuleAttributesMapper.map(assignable)
                        EventAppRuleInstallError(
                            app_rule = appRuleAppData,
                            error_code = errorCode,
                            error_details = errorDetails
                        )
                    }

                    else -> assignable.failType()
                }
                sendUniversalEventUseCase.execute(event)
            }
    }

    /**
     * Success counterpart of the install-error batch, with the same type switch and version rules
     * but no error fields.
     */
    override fun registerAssignablesInstalled(assignables: Collection<Assignable>) {
        assignables.filterNot(Assignable::isUnassigned)
            .forEach { assignable ->
                val event = when (assignable) {
                    is AssignableProfile -> {
                        val profileAttributesData = profileToAttributesMapper.map(assignable)
                        EventProfileInstalled(
                            profile = profileAttributesData,
                            substitutions_version = assignable.substVersion ?: assignable.failSubstVersion()
                        )
                    }
                    is AssignableAppConfig -> {
                        val appConfigAttributesData = appConfigToAttributesMapper.map(assignable)
                        EventAppConfigInstalled(
                            application_configuration_version = appConfigAttributesData,
                            substitutions_version = assignable.substVersion ?: UNKNOWN_SUBSTITUTION_VERSION
                        )
                    }
                    is AssignableAppRule -> {
                        val appRuleAppData = appRuleToAppRuleAttributesMapper.map(assignable)
                        EventAppRuleInstalled(
                            app_rule = appRuleAppData
                        )
                    }
                    else -> assignable.failType()
                }
                sendUniversalEventUseCase.execute(event)
            }
    }

    /**
     * Same shape as the install-error batch, including the throw for a profile lacking
     * substVersion, but it builds remove-error events.
     */
    override fun registerAssignablesRemoveError(
        assignables: Collection<Assignable>,
        errorCode: Int,
        errorDetails: String
    ) {
        assignables.filterNot(Assignable::isUnassigned)
            .forEach { assignable ->
                val event = when (assignable) {
                    is AssignableProfile -> {
                        val profileAttributesData = profileToAttributesMapper.map(assignable)
                        EventProfileRemoveError(
                            profile = profileAttributesData,
                            substitutions_version = assignable.substVersion ?: assignable.failSubstVersion(),
                            error_code = errorCode,
                            error_details = errorDetails
                        )
                    }
                    is AssignableAppConfig -> {
                        val appConfigAttributesData = appConfigToAttributesMapper.map(assignable)
                        EventAppConfigRemoveError(
                            application_configuration_version = appConfigAttributesData,
                            substitutions_version = assignable.substVersion ?: UNKNOWN_SUBSTITUTION_VERSION,
                            error_code = errorCode,
                            error_details = errorDetails
                        )
                    }
                    is AssignableAppRule -> {
                        val appRuleAppData = appRuleToAppRuleAttributesMapper.map(assignable)
                        EventAppRuleRemoveError(
                            app_rule = appRuleAppData,
                            error_code = errorCode,
                            error_details = errorDetails
                        )
                    }
                    else -> assignable.failType()
                }
                sendUniversalEventUseCase.execute(event)
            }
    }

    /**
     * Removal events carry only the mapped attributes, so no substVersion is checked and only an
     * unknown type can throw.
     */
    override fun registerAssignablesRemoved(assignables: Collection<Assignable>) {
        assignables.filterNot(Assignable::isUnassigned)
            .forEach { assignable ->
                val event = when (assignable) {
                    is AssignableProfile -> {
                        val profileAttributesData = profileToAttributesMapper.map(assignable)
                        EventProfileRemoved(
                            profile = profileAttributesData
                        )
                    }
                    is AssignableAppConfig -> {
                        val appConfigAttributesData = appConfigToAttributesMapper.map(assignable)
                        EventAppConfigRemoved(
                            application_configuration_version = appConfigAttributesData
                        )
                    }
                    is AssignableAppRule -> {
                        val appRuleAppData = appRuleToAppRuleAttributesMapper.map(assignable)
                        EventAppRuleRemoved(
                            app_rule = appRuleAppData
                        )
                    }
                    else -> assignable.failType()
                }
                sendUniversalEventUseCase.execute(event)
            }
    }

    /**
     * Not tied to any assignable, so nothing is filtered; deployedOnEdge is sent as the container
     * flag.
     */
    override fun registerAssignablesSyncError(
        errorCode: Int,
        errorMessage: String,
        deployedOnEdge: Boolean
    ) {
        val event = EventSynchronizationError(
            container = deployedOnEdge,
            error_code = errorCode,
            error_details = errorMessage
        )
        sendUniversalEventUseCase.execute(event)
    }

    /**
     * Reports one substitution failure for a single item, using the substVersion passed in rather
     * than the item's own field.
     */
    override fun registerPolicySubstituteError(
        assignable: Assignable,
        substVersion: Int,
        substKey: String,
        policy: Policy?,
        errorCode: Int,
        errorDetails: String
    ) {
        // Unassigned items are ignored, matching the filtering in the batch methods.
        if (assignable.isUnassigned)
            return

        val event = when (assignable) {
            is AssignableProfile -> {
                val profileData = profileToAttributesMapper.map(assignable)
                // With a null policy, both the name and the value go out as empty strings, so the
                // event is still sent.
                EventProfilePolicySubstituteError(
                    profile = profileData,
                    substitutions_version = substVersion,
                    substitution_key = substKey,
                    policy_name = policy?.id ?: "",
                    policy_value = policy?.value ?: "",
                    error_code = errorCode,
                    error_details = errorDetails
                )

            }
            is AssignableAppConfig -> {
                val appConfigData = appConfigToAttributesMapper.map(assignable)
                // For app configs, the policy id and value go into the application setting fields
                // instead.
                EventAppConfigPolicySubstituteError(
                    application_configuration_version = appConfigData,
                    substitutions_version = substVersion,
                    substitution_key = substKey,
                    application_setting_key = policy?.id ?: "",
                    application_setting_value = policy?.value ?: "",
                    error_code = errorCode,
                    error_details = errorDetails
                )
            }
            else -> null
        }

        // App rules and any other type map to null and are skipped here without an error, unlike
        // the batch methods, which throw for unknown types.
        if(event != null)
            sendUniversalEventUseCase.execute(event)
    }
}
