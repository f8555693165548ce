/*
 * Converts a Component into an Android ComponentName built from its package and class names.
 */
package unnamed

import android.content.ComponentName
import ru.nortezo.mcc.applications.model.component.Component

class ComponentNameMapper : ObjectMapper<Component, ComponentName> {

  override fun mapTo(entity: Component): ComponentName {
    return ComponentName(entity.packageName, entity.className)
  }

}
