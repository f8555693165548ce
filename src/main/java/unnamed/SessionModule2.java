package unnamed;

/** The root check configuration setter the init phase resets to its defaults. */
public interface SessionModule2 {
    SetRootCheckConfigUseCase getSetRootCheckConfigUseCase();
}
