/*
 * Fragment that inflates its layout without attaching it to the container and returns the root as
 * a ConstraintLayout; the cast throws if the layout's root is another view type.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import java.util.Objects

class ConstraintLayoutFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_constraint_layout, viewGroup, false)
        return Objects.requireNonNull(rootView, "rootView") as ConstraintLayout
    }
}
