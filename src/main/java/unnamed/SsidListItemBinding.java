package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of ssid_list_item (a row of the saved Wi-Fi networks list), in generated form. */
public final class SsidListItemBinding {
  private final TextView rootView;

  public final TextView payload;

  private SsidListItemBinding(TextView rootView, TextView payload) {
    this.rootView = rootView;
    this.payload = payload;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static SsidListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ssid_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SsidListItemBinding bind(View rootView) {
    return new SsidListItemBinding((TextView) rootView, (TextView) rootView);
  }
}
