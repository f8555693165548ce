/*
 * Inflates the layout without attaching it to the container and checks, in a fixed order, that
 * three required child views exist before returning the root as a ConstraintLayout. If any is
 * missing, it throws a NullPointerException naming the resource of the first missing ID.
 */
package unnamed

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textview.MaterialTextView

public class ViewBindingFragment : androidx.fragment.app.Fragment() {
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(2131558562, container, false)
        // i always holds the ID being checked, so a failed lookup names that view: if the first is
        // found but the second is missing, i holds the second ID.
        var i = 2131362491
        if (ViewBindings.findChildViewById<MaterialTextView>(rootView, 2131362491) != null) {
            i = 2131362492
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, 2131362492) != null) {
                i = 2131362493
                if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362493) != null) {
                    return rootView as ConstraintLayout
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
