package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import ru.nortezo.mcc.R;

/** View binding of settings_menu, in generated form. */
public final class SettingsMenuBinding {
  private final FrameLayout rootView;

  public final Button button;

  private SettingsMenuBinding(FrameLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static SettingsMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsMenuBinding bind(View rootView) {
    Button button = rootView.findViewById(R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button)));
    }
    return new SettingsMenuBinding((FrameLayout) rootView, button);
  }
}
