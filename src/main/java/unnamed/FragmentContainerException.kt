/*
 * Builds a FragmentStateException for a fragment, with a message naming either the container it
 * was added to or the previous ID it was reused with.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

public class FragmentContainerException : FragmentStateException {
    /**
     * Used when the target container is not a FragmentContainerView.
     */
    public constructor(
        fragment: Fragment,
        container: ViewGroup
    ) : super(
        fragment,
        "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView"
    )

    /**
     * Used when a fragment is reused under a previous ID.
     */
    public constructor(
        fragment: Fragment,
        previousFragmentId: String
    ) : super(
        fragment,
        "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
    )
}
