package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of info_row, in generated form (a row of the monitor's components tab). */
public final class InfoRowBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final ProgressBar progress;

  public final TextView title;

  public final TextView value;

  private InfoRowBinding(ConstraintLayout rootView, ImageView icon, ProgressBar progress, TextView title,
      TextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
    this.value = value;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }
      return new InfoRowBinding((ConstraintLayout) rootView, icon, progress, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
