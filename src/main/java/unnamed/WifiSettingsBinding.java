package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.nortezo.mcc.R;

/** View binding of wifi_settings (the kiosk's Wi-Fi settings screen), in generated form. */
public final class WifiSettingsBinding {
  private final NestedScrollView rootView;

  public final View toggleButton;

  public final SwitchCompat wifiSwitch;

  public final View switchToolbarElement;

  public final TextView errorText;

  public final Button retryButton;

  public final RecyclerView networkList;

  public final Button addNetworkButton;

  public final Button helpButton;

  public final Button savedNetworksButton;

  private WifiSettingsBinding(NestedScrollView rootView, View toggleButton, SwitchCompat wifiSwitch, View switchToolbarElement,
      TextView errorText, Button retryButton, RecyclerView networkList, Button addNetworkButton, Button helpButton,
      Button savedNetworksButton) {
    this.rootView = rootView;
    this.toggleButton = toggleButton;
    this.wifiSwitch = wifiSwitch;
    this.switchToolbarElement = switchToolbarElement;
    this.errorText = errorText;
    this.retryButton = retryButton;
    this.networkList = networkList;
    this.addNetworkButton = addNetworkButton;
    this.helpButton = helpButton;
    this.savedNetworksButton = savedNetworksButton;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static WifiSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T require(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  public static WifiSettingsBinding bind(View rootView) {
    return new WifiSettingsBinding((NestedScrollView) rootView, require(rootView, R.id.toggle_button),
        require(rootView, R.id.wifi_switch),
        require(rootView, R.id.switch_toolbar_element), require(rootView, R.id.error_text),
        require(rootView, R.id.retry_button), require(rootView, R.id.network_list),
        require(rootView, R.id.add_network_button), require(rootView, R.id.help_button),
        require(rootView, R.id.saved_networks_button));
  }
}
