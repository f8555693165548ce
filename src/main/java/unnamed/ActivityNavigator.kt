package unnamed

import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.androidx.AppNavigator
import ru.nortezo.mcc.monitorui.R

/** Navigator of the monitor screen: its screens go into the root container under the tabs. */
class ActivityNavigator(activity: FragmentActivity) : AppNavigator(activity, R.id.root_container)
