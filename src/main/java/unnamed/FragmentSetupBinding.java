package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of fragment_setup (generated form). */
public final class FragmentSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final TextInputLayout serverUrlLayout;

  @NonNull
  public final TextInputLayout pinCodeLayout;

  public FragmentSetupBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonConnect,
      @NonNull TextInputLayout serverUrlLayout, @NonNull TextInputLayout pinCodeLayout) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.serverUrlLayout = serverUrlLayout;
    this.pinCodeLayout = pinCodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
