package unnamed

import androidx.lifecycle.ViewModel

/**
 * Base of the screens' view models; created through [ViewModelInitializerFactory].
 */
abstract class BaseViewModel : ViewModel()
