package unnamed;

/**
 * The gray screen's part the phase components take: its presenter and the background (battery optimisation)
 * presenter.
 */
public interface DataModule {
    GrayScreenPresenter getGrayScreenPresenter();

    BackgroundPresenter getBackgroundPresenter();
}
