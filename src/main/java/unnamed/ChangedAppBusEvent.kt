/*
 * An event wrapping one ChangedApp, with data-class equality and copy over that single field.
 */
package unnamed

import ru.nortezo.mcc.applications.model.ChangedApp

data class ChangedAppBusEvent(val changedApp: ChangedApp) : NonInstantiable()
