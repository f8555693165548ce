package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of kiosk_row, in generated form. */
public final class KioskRowBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final ConstraintLayout rowLayout;

  public final ImageView selectedMark;

  public final TextView title;

  private KioskRowBinding(ConstraintLayout rootView, ImageView icon, ConstraintLayout rowLayout,
      ImageView selectedMark, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.rowLayout = rowLayout;
    this.selectedMark = selectedMark;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KioskRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KioskRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kiosk_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KioskRowBinding bind(View rootView) {
    int id = R.id.icon;
    ImageView icon = rootView.findViewById(id);
    if (icon != null) {
      ConstraintLayout rowLayout = (ConstraintLayout) rootView;
      id = R.id.selectedMark;
      ImageView selectedMark = rootView.findViewById(id);
      if (selectedMark != null) {
        id = R.id.title;
        TextView title = rootView.findViewById(id);
        if (title != null) {
          return new KioskRowBinding((ConstraintLayout) rootView, icon, rowLayout, selectedMark, title);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
