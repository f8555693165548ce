package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


/** View binding of footer, in generated form (the permissions tab's footer row). */
public final class FooterBinding {
  private final LinearLayout rootView;

  public final TextView descriptionView;

  private FooterBinding(LinearLayout rootView, TextView descriptionView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FooterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.description_view;
      TextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }
      return new FooterBinding((LinearLayout) rootView, descriptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
