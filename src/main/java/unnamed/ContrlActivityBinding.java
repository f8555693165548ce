package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of contrl_activity, in generated form. */
public final class ContrlActivityBinding {
  private final ScrollView rootView;

  public final Button startServiceButton;

  public final TextView statusTextView;

  private ContrlActivityBinding(ScrollView rootView, Button startServiceButton, TextView statusTextView) {
    this.rootView = rootView;
    this.startServiceButton = startServiceButton;
    this.statusTextView = statusTextView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ContrlActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContrlActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contrl_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContrlActivityBinding bind(View rootView) {
    int id = R.id.startServiceButton;
    Button startServiceButton = rootView.findViewById(id);
    if (startServiceButton != null) {
      id = R.id.statusTextView;
      TextView statusTextView = rootView.findViewById(id);
      if (statusTextView != null) {
        return new ContrlActivityBinding((ScrollView) rootView, startServiceButton, statusTextView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
