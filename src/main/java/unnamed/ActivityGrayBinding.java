package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ru.nortezo.mcc.R;

/** View binding of activity_gray, in generated form. */
public final class ActivityGrayBinding {
  private final FrameLayout rootView;

  public final ImageView imageView;

  public final ImageView progressImage;

  public final Button button;

  public final Button rebootButton;

  private ActivityGrayBinding(FrameLayout rootView, ImageView imageView, ImageView progressImage, Button button, Button rebootButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressImage = progressImage;
    this.button = button;
    this.rebootButton = rebootButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityGrayBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_gray, null, false));
  }

  public static ActivityGrayBinding bind(View rootView) {
    int id = R.id.image_view;
    ImageView imageView = rootView.findViewById(id);
    if (imageView != null) {
      id = R.id.progress_image;
      ImageView progressImage = rootView.findViewById(id);
      if (progressImage != null) {
        id = R.id.button;
        Button button = rootView.findViewById(id);
        if (button != null) {
          id = R.id.reboot_button;
          Button rebootButton = rootView.findViewById(id);
          if (rebootButton != null) {
            return new ActivityGrayBinding((FrameLayout) rootView, imageView, progressImage, button, rebootButton);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
