package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule

/**
 * Maps an assigned app rule to the domain [AppRule] (implemented by [AssignableAppRuleMapper]).
 */
interface AppRuleMapper {
    fun map(entity: AssignableAppRule): AppRule
}
