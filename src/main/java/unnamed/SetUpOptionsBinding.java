package unnamed;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of set_up_options (generated form; MonitorStageFragment builds it). */
public final class SetUpOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView imageCardOne;
  @NonNull
  public final MaterialTextView titleCardOne;
  @NonNull
  public final MaterialTextView subtitleCardOne;
  @NonNull
  public final AppCompatImageView imageCardTwo;
  @NonNull
  public final MaterialTextView titleCardTwo;
  @NonNull
  public final MaterialTextView subtitleCardTwo;
  @NonNull
  public final AppCompatImageView imageCardThree;
  @NonNull
  public final MaterialTextView titleCardThree;
  @NonNull
  public final MaterialTextView subtitleCardThree;
  @NonNull
  public final AppCompatImageView imageCardFour;
  @NonNull
  public final MaterialTextView titleCardFour;
  @NonNull
  public final MaterialTextView subtitleCardFour;
  @NonNull
  public final MaterialCardView cardOne;
  @NonNull
  public final MaterialCardView cardTwo;
  @NonNull
  public final MaterialCardView cardThree;
  @NonNull
  public final MaterialCardView cardFour;

  public SetUpOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageCardOne, @NonNull MaterialTextView titleCardOne, @NonNull MaterialTextView subtitleCardOne, @NonNull AppCompatImageView imageCardTwo, @NonNull MaterialTextView titleCardTwo, @NonNull MaterialTextView subtitleCardTwo, @NonNull AppCompatImageView imageCardThree, @NonNull MaterialTextView titleCardThree, @NonNull MaterialTextView subtitleCardThree, @NonNull AppCompatImageView imageCardFour, @NonNull MaterialTextView titleCardFour, @NonNull MaterialTextView subtitleCardFour, @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree, @NonNull MaterialCardView cardFour) {
    this.rootView = rootView;
    this.imageCardOne = imageCardOne;
    this.titleCardOne = titleCardOne;
    this.subtitleCardOne = subtitleCardOne;
    this.imageCardTwo = imageCardTwo;
    this.titleCardTwo = titleCardTwo;
    this.subtitleCardTwo = subtitleCardTwo;
    this.imageCardThree = imageCardThree;
    this.titleCardThree = titleCardThree;
    this.subtitleCardThree = subtitleCardThree;
    this.imageCardFour = imageCardFour;
    this.titleCardFour = titleCardFour;
    this.subtitleCardFour = subtitleCardFour;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
