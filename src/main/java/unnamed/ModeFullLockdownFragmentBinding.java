package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of mode_full_lockdown_fragment, in generated form. */
public final class ModeFullLockdownFragmentBinding {
  private final FrameLayout rootView;

  public final Button disableKeyguard;

  public final ProgressBar indicator;

  public final TextView statusText;

  private ModeFullLockdownFragmentBinding(FrameLayout rootView, Button disableKeyguard, ProgressBar indicator, TextView statusText) {
    this.rootView = rootView;
    this.disableKeyguard = disableKeyguard;
    this.indicator = indicator;
    this.statusText = statusText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ModeFullLockdownFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mode_full_lockdown_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ModeFullLockdownFragmentBinding bind(View rootView) {
    int id = R.id.disable_keyguard;
    Button disableKeyguard = rootView.findViewById(id);
    if (disableKeyguard != null) {
      id = R.id.indicator;
      ProgressBar indicator = rootView.findViewById(id);
      if (indicator != null) {
        id = R.id.status_text;
        TextView statusText = rootView.findViewById(id);
        if (statusText != null) {
          return new ModeFullLockdownFragmentBinding((FrameLayout) rootView, disableKeyguard, indicator, statusText);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
