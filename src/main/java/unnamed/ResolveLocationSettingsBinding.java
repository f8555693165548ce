package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ru.nortezo.mcc.R;

/** View binding of activity_resolve_location_settings, in generated form. */
public final class ResolveLocationSettingsBinding {
  private final LinearLayout rootView;

  public final Button btnOk;

  private ResolveLocationSettingsBinding(LinearLayout rootView, Button btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ResolveLocationSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ResolveLocationSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resolve_location_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResolveLocationSettingsBinding bind(View rootView) {
    Button btnOk = rootView.findViewById(R.id.btn_ok);
    if (btnOk == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_ok)));
    }
    return new ResolveLocationSettingsBinding((LinearLayout) rootView, btnOk);
  }
}
