package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of settings_menu_item (a row of the kiosk settings menu), in generated form. */
public final class SettingsMenuItemBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView title;

  private SettingsMenuItemBinding(LinearLayout rootView, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingsMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsMenuItemBinding bind(View rootView) {
    int id = R.id.icon;
    ImageView icon = rootView.findViewById(id);
    if (icon != null) {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title != null) {
        return new SettingsMenuItemBinding((LinearLayout) rootView, icon, title);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
