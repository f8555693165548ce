/*
 * Exposes a periodic monitor updater, a maybe-update use case and an auto-update repository.
 */
package unnamed;

public interface Providers {
  PeriodicMonitorUpdater getPrimary();

  MaybeUpdateMonitorUseCase getSecondary();

  AutoUpdateRepository getTertiary();
}
