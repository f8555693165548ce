package unnamed;

/**
 * The rest of ComponentProvider (not built): the getters whose types are not in the build yet (or
 * that no implementation in the graph hands out yet). They move back into ComponentProvider.java
 * as those types come in.
 */
public interface ComponentProvider {

    DisableFeatureUseCaseFactory getDisableFeatureUseCaseFactory();
    TelephonyStateRepository getTelephonyStateRepository();
    AppDispatchers getAppDispatchers();
    OutgoingSmsObserver getOutgoingSmsObserver();
    AppContextHolder getAppContextHolder();
}
