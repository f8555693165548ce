package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the agent's own screens: an AppCompat activity, so the screens get the support action
 * bar, lifecycleScope and the activity-result launchers.
 */
abstract class BaseActivity : AppCompatActivity()
