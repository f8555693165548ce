package unnamed;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of fragment_device_list (the user-managed apps screen), in generated form. */
public final class FragmentDeviceListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appContainer;

  @NonNull
  public final ShapeableImageView kioskModeMessage;

  @NonNull
  public final MaterialTextView loadingIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appContainer, @NonNull ShapeableImageView kioskModeMessage,
      @NonNull MaterialTextView loadingIndicator, @NonNull RecyclerView recyclerView, int layout) {
    this.rootView = rootView;
    this.appContainer = appContainer;
    this.kioskModeMessage = kioskModeMessage;
    this.loadingIndicator = loadingIndicator;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
