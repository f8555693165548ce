package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import ru.nortezo.mcc.R;

/** View binding of fragment_set_up (generated form). */
public final class FragmentSetUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextInputLayout textField;

  private FragmentSetUpBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.button = button;
    this.textField = textField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_set_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetUpBinding bind(@NonNull View rootView) {
    int id = R.id.button;
    MaterialButton button = rootView.findViewById(id);
    if (button != null) {
      id = R.id.text_field;
      TextInputLayout textField = rootView.findViewById(id);
      if (textField != null) {
        return new FragmentSetUpBinding((ConstraintLayout) rootView, button, textField);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
