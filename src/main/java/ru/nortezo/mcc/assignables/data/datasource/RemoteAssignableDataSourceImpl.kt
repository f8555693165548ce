/*
 * Downloads one assignable through MdmRequestRepository and converts the reply into a domain
 * Assignable. The reference's type selects both the AssignableApi call and the DTO class. The
 * response body is required and unwrapped, and a second when then maps the DTO to the model using
 * base64Utils. For app rules, monitorSettingsRepository selects the API version. An unknown type,
 * profile kind or DTO class ends in DataValidationException.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableReference
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.mdm.data.dto.AppConfigDto
import ru.nortezo.mcc.mdm.data.dto.AppRuleDto
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto
import ru.nortezo.mcc.mdm.data.dto.ProfileDto
import ru.nortezo.mcc.mdm.data.httpapi.AssignableApi
import ru.nortezo.mcc.mdm.domain.model.exception.DataValidationException
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import ru.nortezo.mcc.util.base64.Base64Utils
import unnamed.RetrofitRetrySupport.requireBody

class RemoteAssignableDataSourceImpl(
    private val base64Utils: Base64Utils,
    private val mdmRequestRepository: MdmRequestRepository,
    private val monitorSettingsRepository: MonitorSettingsRepository
): RemoteAssignableDataSource {

    @Throws(MdmServerException::class)
    override suspend fun fetchAssignable(reference: AssignableReference, id: Long): Assignable {
        // Assignable types: 1 - profile, 2 - app config, 3 - app rule
        val response = when (reference.type) {
            1 -> mdmRequestRepository.executeRequest<AssignableApi, MdmServerResponseDto<ProfileDto>>(
                timeoutMillis = id,
                apiClass = AssignableApi::class
            ) { api, requestId -> api.fetchProfile(requestId, reference.url) }

            2 -> mdmRequestRepository.executeRequest<AssignableApi, MdmServerResponseDto<AppConfigDto>>(
                timeoutMillis = id,
                apiClass = AssignableApi::class
            ) { api, requestId -> api.fetchAppConfig(requestId, reference.url) }

            // The version setting is read inside the request lambda, so it is taken when the
            // repository runs the call rather than when fetchAssignable starts; any value other
            // than 3 or 4 falls back to fetchAppRules.
            3 -> mdmRequestRepository.executeRequest<AssignableApi, MdmServerResponseDto<AppRuleDto>>(
                timeoutMillis = id,
                apiClass = AssignableApi::class
            ) { api, requestId ->
                when (monitorSettingsRepository.appRuleAssignmentHttpApiVersion) {
                    V3_APP_RULE_API -> api.fetchAppRulesV3(requestId, reference.url)
                    V4_APP_RULE_API -> api.fetchAppRulesV4(requestId, reference.url)
                    else -> api.fetchAppRules(requestId, reference.url)
                }
            }

            else -> throw DataValidationException("Unknown assignable type: ${reference.type}")
        }.requireBody().unwrap()

        // Dispatches on the runtime class of the unwrapped body, because the first when can yield
        // any of three DTO types; toProfile may return null, which becomes an error naming the
        // profileType.
        return when(response) {
            is ProfileDto -> response.toProfile(base64Utils)
                ?: throw DataValidationException("Unknown profile type: ${response.profileType}")
            is AppConfigDto -> response.toAppConfig(base64Utils)
            is AppRuleDto -> response.toAssignableAppRule(base64Utils)
            else -> throw DataValidationException("Unknown DTO type: ${response.javaClass}")
        }
    }

    companion object {
        /**
         * Values of appRuleAssignmentHttpApiVersion that select the V3 and V4 app-rule endpoints.
         */
        private const val V3_APP_RULE_API = 3
        private const val V4_APP_RULE_API = 4
    }

}
