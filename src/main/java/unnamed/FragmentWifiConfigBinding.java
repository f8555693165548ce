package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of fragment_wifi_config (the kiosk's Wi-Fi network form), in generated form; WifiSecurityTypeFragment
 * looks its views up and builds it. The form's sections: hiddenCheckBoxContainer holds the network name,
 * advancedSettingsLayout the hidden-network choice (instructionsLayout); reportingNumberLabel is its title.
 */
public final class FragmentWifiConfigBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton cancelButton;

  public final MaterialButton saveButton;

  public final TextInputLayout networkNameLayout;

  public final TextInputLayout passwordLayout;

  public final ConstraintLayout advancedSettingsLayout;

  public final MaterialCheckBox showPasswordCheckBox;

  public final TextInputLayout instructionsLayout;

  public final TextInputLayout securityTypeLayout;

  public final MaterialTextView reportingNumberLabel;

  public final ConstraintLayout hiddenCheckBoxContainer;

  public final NestedScrollView scroll;

  public FragmentWifiConfigBinding(ConstraintLayout rootView, MaterialButton cancelButton, MaterialButton saveButton,
      TextInputLayout networkNameLayout, TextInputLayout passwordLayout, ConstraintLayout advancedSettingsLayout,
      MaterialCheckBox showPasswordCheckBox, TextInputLayout instructionsLayout, TextInputLayout securityTypeLayout,
      MaterialTextView reportingNumberLabel, ConstraintLayout hiddenCheckBoxContainer, NestedScrollView scroll) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.networkNameLayout = networkNameLayout;
    this.passwordLayout = passwordLayout;
    this.advancedSettingsLayout = advancedSettingsLayout;
    this.showPasswordCheckBox = showPasswordCheckBox;
    this.instructionsLayout = instructionsLayout;
    this.securityTypeLayout = securityTypeLayout;
    this.reportingNumberLabel = reportingNumberLabel;
    this.hiddenCheckBoxContainer = hiddenCheckBoxContainer;
    this.scroll = scroll;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
