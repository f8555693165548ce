package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


/** View binding of permission_row, in generated form (a row of the permissions tab). */
public final class PermissionRowBinding {
  private final LinearLayout rootView;

  public final TextView descriptionView;

  public final TextView titleView;

  public final LinearLayout rootLayout;

  private PermissionRowBinding(LinearLayout rootView, TextView descriptionView, TextView titleView, LinearLayout rootLayout) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
    this.rootLayout = rootLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PermissionRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PermissionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permission_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PermissionRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.description_view;
      TextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }
      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      return new PermissionRowBinding((LinearLayout) rootView, descriptionView, titleView, (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
