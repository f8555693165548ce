package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/** View binding of assignable_item (generated form): a target's title or a holder's row. */
public final class AssignableItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout child;

  public final TextView childName;

  public final TextView childStatus;

  public final TextView name;

  public final MaterialButton reapply;

  private AssignableItemBinding(LinearLayout rootView, LinearLayout child, TextView childName,
      TextView childStatus, TextView name, MaterialButton reapply) {
    this.rootView = rootView;
    this.child = child;
    this.childName = childName;
    this.childStatus = childStatus;
    this.name = name;
    this.reapply = reapply;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AssignableItemBinding bind(View rootView) {
    int id = R.id.child;
    missingId: {
      LinearLayout child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) break missingId;
      id = R.id.child_name;
      TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) break missingId;
      id = R.id.child_status;
      TextView childStatus = ViewBindings.findChildViewById(rootView, id);
      if (childStatus == null) break missingId;
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) break missingId;
      id = R.id.reapply;
      MaterialButton reapply = ViewBindings.findChildViewById(rootView, id);
      if (reapply == null) break missingId;
      return new AssignableItemBinding((LinearLayout) rootView, child, childName, childStatus, name, reapply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
