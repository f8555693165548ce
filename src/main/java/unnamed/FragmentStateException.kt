/*
 * Abstract base for runtime exceptions that carry the Fragment involved alongside their message.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentStateException(val fragment: Fragment, message: String) :
	RuntimeException(message)
