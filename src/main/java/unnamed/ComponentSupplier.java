package unnamed;

/** The init phase's component (AppComponent8): hands out the init phase interactor. */
public interface ComponentSupplier {
    InitPhaseInteractor getComponent();
}
