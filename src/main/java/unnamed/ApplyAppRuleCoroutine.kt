package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.configuration.model.DeployLocation

class ApplyAppRuleCoroutine(val processor: UpdateMonitorUseCaseImpl, val rule: AppRule) {

    suspend fun invokeSuspend() {
        // An update of the agent itself; container placement comes from the rule.
        processor.installApplicationViaAppRuleUseCase.install(
            rule, rule.deployLocation == DeployLocation.CONTAINER, true
        )
    }
}
