package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import ru.nortezo.mcc.R;

/** View binding of password_change, in generated form. */
public final class PasswordChangeBinding {
  private final FrameLayout rootView;

  public final Button button;

  private PasswordChangeBinding(FrameLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static PasswordChangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PasswordChangeBinding bind(View rootView) {
    Button button = rootView.findViewById(R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button)));
    }
    return new PasswordChangeBinding((FrameLayout) rootView, button);
  }
}
