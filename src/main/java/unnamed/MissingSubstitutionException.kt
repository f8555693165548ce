package unnamed

import ru.nortezo.mcc.common.MonitorException

/** A "{{ key }}" placeholder with no substitution for its key (SubstitutedObject.substitute). */
class MissingSubstitutionException : MonitorException()
