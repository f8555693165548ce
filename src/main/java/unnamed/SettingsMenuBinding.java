package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.nortezo.mcc.R;

/** View binding of settings_menu (the kiosk settings menu), in generated form. */
public final class SettingsMenuBinding {
  private final NestedScrollView rootView;

  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  private SettingsMenuBinding(NestedScrollView rootView, RecyclerView recyclerView, NestedScrollView scrollView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  public NestedScrollView getRoot() {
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
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
    }
    NestedScrollView scrollView = (NestedScrollView) rootView;
    return new SettingsMenuBinding((NestedScrollView) rootView, recyclerView, scrollView);
  }
}
