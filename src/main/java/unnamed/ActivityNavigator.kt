package unnamed

import androidx.fragment.app.FragmentActivity
import ru.nortezo.mcc.monitorui.R

/** Navigator of the monitor screen: its screens go into the root container under the tabs. */
class ActivityNavigator(activity: FragmentActivity) : FragmentNavigator(activity, R.id.root_container)
