package unnamed;

/** The init phase's component (InitPhaseComponent): hands out the init phase interactor. */
public interface ComponentSupplier {
    InitPhaseInteractor getComponent();
}
