package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of wifi_settings_network_info (the kiosk's Wi-Fi network info screen), in generated form. */
public final class WifiSettingsNetworkInfoBinding {
  private final LinearLayout rootView;

  public final TextView ssidText;

  public final TextView statusText;

  public final TextView securityText;

  public final View signalContainer;

  public final ImageView signalImage;

  public final TextView signalTitle;

  public final View actionsGroup;

  public final View forgetDivider;

  public final View editDivider;

  public final Button disconnectButton;

  public final Button forgetButton;

  public final Button editButton;

  private WifiSettingsNetworkInfoBinding(LinearLayout rootView, TextView ssidText, TextView statusText,
      TextView securityText, View signalContainer, ImageView signalImage, TextView signalTitle, View actionsGroup,
      View forgetDivider, View editDivider, Button disconnectButton, Button forgetButton, Button editButton) {
    this.rootView = rootView;
    this.ssidText = ssidText;
    this.statusText = statusText;
    this.securityText = securityText;
    this.signalContainer = signalContainer;
    this.signalImage = signalImage;
    this.signalTitle = signalTitle;
    this.actionsGroup = actionsGroup;
    this.forgetDivider = forgetDivider;
    this.editDivider = editDivider;
    this.disconnectButton = disconnectButton;
    this.forgetButton = forgetButton;
    this.editButton = editButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WifiSettingsNetworkInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_settings_network_info, parent, false);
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

  public static WifiSettingsNetworkInfoBinding bind(View rootView) {
    return new WifiSettingsNetworkInfoBinding((LinearLayout) rootView, require(rootView, R.id.ssid_text),
        require(rootView, R.id.status_text), require(rootView, R.id.security_text),
        require(rootView, R.id.signal_container), require(rootView, R.id.signal_image),
        require(rootView, R.id.signal_title), require(rootView, R.id.actions_group),
        require(rootView, R.id.forget_divider), require(rootView, R.id.edit_divider), require(rootView, R.id.disconnect_button),
        require(rootView, R.id.forget_button), require(rootView, R.id.edit_button));
  }
}
