package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of select_provisioning_mode, in generated form. */
public final class SelectProvisioningModeBinding {
  private final LinearLayout rootView;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView imeiView;

  public final TextView serialView;

  public final ProgressBar progressBar;

  public final Button actionButton;

  private SelectProvisioningModeBinding(LinearLayout rootView, ImageView iconView, TextView titleView,
      TextView imeiView, TextView serialView, ProgressBar progressBar, Button actionButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.imeiView = imeiView;
    this.serialView = serialView;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectProvisioningModeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectProvisioningModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_provisioning_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectProvisioningModeBinding bind(View rootView) {
    int id = R.id.icon_view;
    ImageView iconView = rootView.findViewById(id);
    if (iconView != null) {
      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView != null) {
        id = R.id.imei_view;
        TextView imeiView = rootView.findViewById(id);
        if (imeiView != null) {
          id = R.id.serial_view;
          TextView serialView = rootView.findViewById(id);
          if (serialView != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar != null) {
              id = R.id.action_button;
              Button actionButton = rootView.findViewById(id);
              if (actionButton != null) {
                return new SelectProvisioningModeBinding((LinearLayout) rootView, iconView, titleView,
                    imeiView, serialView, progressBar, actionButton);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
