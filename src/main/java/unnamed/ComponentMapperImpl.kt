package unnamed

import android.content.ComponentName
import ru.nortezo.mcc.applications.model.component.Component

class ComponentMapperImpl : AndroidComponentMapper {
    override fun mapTo(component: Component): ComponentName =
        ComponentName(component.packageName, component.className)
}
