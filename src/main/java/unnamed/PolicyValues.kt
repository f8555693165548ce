package unnamed

import ru.nortezo.mcc.policies.domain.model.Policy

/** The value of the policy named [id] when it is a [T]; null when there is none or it holds another type. */
inline fun <reified T> List<Policy>.getPolicyValue(id: String): T? = firstOrNull { it.id == id }?.value as? T
