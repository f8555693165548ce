package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of item_wifi_network (a row of the Wi-Fi network list), in generated form. */
public final class ItemWifiNetworkBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final ImageView icon;

  public final TextView ssid;

  public final TextView status;

  public final TextView standard;

  private ItemWifiNetworkBinding(LinearLayout rootView, LinearLayout container, ImageView icon, TextView ssid,
      TextView status, TextView standard) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.ssid = ssid;
    this.status = status;
    this.standard = standard;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemWifiNetworkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wifi_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemWifiNetworkBinding bind(View rootView) {
    ImageView icon = rootView.findViewById(R.id.icon);
    TextView ssid = rootView.findViewById(R.id.ssid);
    TextView status = rootView.findViewById(R.id.status);
    TextView standard = rootView.findViewById(R.id.standard);
    if (icon == null || ssid == null || status == null || standard == null) {
      throw new NullPointerException("Missing required view in item_wifi_network");
    }
    LinearLayout container = (LinearLayout) rootView;
    return new ItemWifiNetworkBinding((LinearLayout) rootView, container, icon, ssid, status, standard);
  }
}
