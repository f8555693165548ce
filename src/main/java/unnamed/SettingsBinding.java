package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.nortezo.mcc.R;

/** View binding of settings (the kiosk's display settings), in generated form. */
public final class SettingsBinding {
  private final ScrollView rootView;

  public final Slider brightnessSlider;

  public final ScrollView scroll;

  public final SwitchMaterial switchAutoBrightness;

  private SettingsBinding(ScrollView rootView, Slider brightnessSlider, ScrollView scroll, SwitchMaterial switchAutoBrightness) {
    this.rootView = rootView;
    this.brightnessSlider = brightnessSlider;
    this.scroll = scroll;
    this.switchAutoBrightness = switchAutoBrightness;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsBinding bind(View rootView) {
    int id = R.id.brightness_slider;
    Slider brightnessSlider = rootView.findViewById(id);
    if (brightnessSlider != null) {
      ScrollView scroll = (ScrollView) rootView;
      id = R.id.switch_auto_brightness;
      SwitchMaterial switchAutoBrightness = rootView.findViewById(id);
      if (switchAutoBrightness != null) {
        return new SettingsBinding((ScrollView) rootView, brightnessSlider, scroll, switchAutoBrightness);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
