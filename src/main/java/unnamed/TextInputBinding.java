package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.List;

import ru.nortezo.mcc.R;

/** View binding of text_input (the kiosk exit form), in generated form; inputLayouts lists the form's input layouts. */
public final class TextInputBinding {
  private final FrameLayout rootView;

  public final MaterialButton button;

  public final NestedScrollView scrollView;

  public final ProgressBar progressView;

  public final List<TextInputLayout> inputLayouts;

  private TextInputBinding(FrameLayout rootView, MaterialButton button, NestedScrollView scrollView,
      ProgressBar progressView, TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.button = button;
    this.scrollView = scrollView;
    this.progressView = progressView;
    this.inputLayouts = Collections.singletonList(passwordLayout);
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextInputBinding bind(View rootView) {
    int id = R.id.button;
    MaterialButton button = rootView.findViewById(id);
    if (button != null) {
      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView != null) {
        id = R.id.progress_view;
        ProgressBar progressView = rootView.findViewById(id);
        if (progressView != null) {
          id = R.id.password_layout;
          TextInputLayout passwordLayout = rootView.findViewById(id);
          if (passwordLayout != null) {
            return new TextInputBinding((FrameLayout) rootView, button, scrollView, progressView, passwordLayout);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
