package unnamed

import android.content.ComponentName
import ru.nortezo.mcc.applications.model.component.Component

/** Maps the app's component model to the platform's component name (ComponentMapperImpl). */
interface AndroidComponentMapper {
    fun mapTo(component: Component): ComponentName
}
