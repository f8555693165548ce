package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import ru.nortezo.mcc.monitorui.R;
import ru.nortezo.mcc.ui.view.SpMaterialToolbar;

/** View binding of activity_root, in generated form. */
public final class ActivityRootBinding {
  private final LinearLayout rootView;

  public final TabLayout rootTabLayout;

  public final SpMaterialToolbar rootToolbar;

  private ActivityRootBinding(LinearLayout rootView, TabLayout rootTabLayout, SpMaterialToolbar rootToolbar) {
    this.rootView = rootView;
    this.rootTabLayout = rootTabLayout;
    this.rootToolbar = rootToolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityRootBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRootBinding bind(View rootView) {
    int id = R.id.root_tab_layout;
    TabLayout rootTabLayout = rootView.findViewById(id);
    if (rootTabLayout != null) {
      id = R.id.root_toolbar;
      SpMaterialToolbar rootToolbar = rootView.findViewById(id);
      if (rootToolbar != null) {
        return new ActivityRootBinding((LinearLayout) rootView, rootTabLayout, rootToolbar);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
