package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of network_settings (the multi-app kiosk grid), in generated form. */
public final class NetworkSettingsBinding {
  private final FrameLayout rootView;

  public final FloatingActionButton fab;

  public final RecyclerView recyclerView;

  private NetworkSettingsBinding(FrameLayout rootView, FloatingActionButton fab, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerView = recyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static NetworkSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NetworkSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NetworkSettingsBinding bind(View rootView) {
    int id = R.id.fab;
    FloatingActionButton fab = rootView.findViewById(id);
    if (fab != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView != null) {
        return new NetworkSettingsBinding((FrameLayout) rootView, fab, recyclerView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
