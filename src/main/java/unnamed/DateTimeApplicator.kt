package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.policies.domain.model.InvalidPolicyValueException

/**
 * Applies a date and time profile: its policies (named after DateTimeSettings' fields) over the
 * default settings; a policy of the wrong type is reported and left at its default, a step that
 * failed is reported as an error against the profile. Removal gives the time back to the network
 * and the user.
 */
class DateTimeApplicator(
    private val applyDateTimeSettingsUseCase: ApplyDateTimeSettingsUseCase,
    private val policyEventRepository: PolicyEventRepository,
) : Applicator {

    override fun onStart(holder: AssignableHolder) = Unit

    override fun apply(holder: AssignableHolder, oldHolder: AssignableHolder?) {
        val profile = holder.assignables.first() as AssignableProfile
        val settings = DateTimeSettings()
        for (policy in holder.policies) {
            try {
                val value = policy.value
                when (policy.id) {
                    "automaticTime" -> settings.automaticTime = value as Boolean
                    "timeChange" -> settings.timeChange = value as Boolean
                    "timeFormat24" -> settings.timeFormat24 = value as Boolean
                    "timeZone" -> settings.timeZone = value as String
                    "server" -> settings.server = value as String
                    "pollingInterval" -> settings.pollingInterval = (value as Number).toLong()
                    "timeErrorThreshold" -> settings.timeErrorThreshold = (value as Number).toInt()
                    "timeout" -> settings.timeout = (value as Number).toLong()
                    "pollingIntervalShorter" -> settings.pollingIntervalShorter = (value as Number).toLong()
                    "maxAttempts" -> settings.maxAttempts = (value as Number).toInt()
                }
            } catch (error: ClassCastException) {
                val invalid = InvalidPolicyValueException("Unexpected value ${policy.value} of '${policy.id}'")
                policyEventRepository.registerPolicyUpdateError(profile, policy, invalid.toErrorCode(), invalid.messageOrDefault())
            }
        }
        val errors = applyDateTimeSettingsUseCase.applySettings(settings).filterIsInstance<TextMessage.ErrorMessage>()
        if (errors.isNotEmpty()) {
            policyEventRepository.registerPolicyUpdateError(
                profile, holder.policies.first(), UNKNOWN_ERROR, errors.joinToString("; ") { it.text }
            )
        }
    }

    override fun remove(holder: AssignableHolder) {
        applyDateTimeSettingsUseCase.applySettings(DateTimeSettings(automaticTime = true, timeChange = true, timeZone = null))
    }

    private companion object {
        // the code ErrorCodeMapper gives an error it does not know
        val UNKNOWN_ERROR = Throwable().toErrorCode()
    }
}
