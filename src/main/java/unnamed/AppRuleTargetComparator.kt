package unnamed

import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget

/** Orders app-rule targets by package, the device's before the container's. */
class AppRuleTargetComparator : Comparator<AppRuleTarget> by compareBy({ it.uid }, { it.container })
