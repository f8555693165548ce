package unnamed

import ru.nortezo.mcc.applications.model.AppRule

class ApplyAppRuleCoroutine(val processor: UpdateMonitorUseCaseImpl, val rule: AppRule) {

    suspend fun invokeSuspend() {
        // The app check is skipped; container placement comes from the rule.
        processor.installApplicationViaAppRuleUseCase.execute(
            rule, isInContainer = isInContainer(rule), skipAppCheck = true
        )
    }
}
