package unnamed;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of fragment_monitor_info, in generated form (the monitor's components tab). */
public final class ActivityBinding {
  private final NestedScrollView rootView;

  public final MaterialButton button;

  public final MaterialButton button1;

  public final MaterialButton button2;

  public final CircularProgressIndicator progressIndicator;

  public final RecyclerView recyclerView;

  public ActivityBinding(NestedScrollView rootView, MaterialButton button, MaterialButton button1,
      MaterialButton button2, CircularProgressIndicator progressIndicator, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.button1 = button1;
    this.button2 = button2;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }
}
