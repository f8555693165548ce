/*
 * Keeps one process-wide ComponentHolder, created lazily with double-checked locking; initialize
 * must run before getInstance, which otherwise throws IllegalStateException. Building a registry
 * also queues a DispatchRunnable with code 3 on the scheduler's executor.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ComponentRegistry implements RuntimeComponent {

  public static volatile ComponentHolder instance;

  public final EventStore primaryStore;
  public final EventStore secondaryStore;
  public final SessionManager sessionManager;
  public final EventLogger eventLogger;

  public ComponentRegistry(
      EventStore primaryStore,
      EventStore secondaryStore,
      SessionManager sessionManager,
      EventLogger eventLogger,
      Scheduler mainThreadScheduler
  ) {
    this.primaryStore = primaryStore;
    this.secondaryStore = secondaryStore;
    this.sessionManager = sessionManager;
    this.eventLogger = eventLogger;
    mainThreadScheduler.executor.execute(new DispatchRunnable(mainThreadScheduler, 3));
  }

  public static void initialize(Context context) {
    // Fast path without locking; the volatile field makes a holder published by another thread
    // visible here.
    if (ComponentRegistry.instance != null) {
      return;
    }
    synchronized (ComponentRegistry.class) {
      // Re-checked under the class lock so two racing callers cannot each create a holder.
      if (ComponentRegistry.instance != null) {
        return;
      }
      new ComponentHolder.Builder(null);
      // A null context throws here, before assignment, leaving instance null so a later call can
      // try again.
      Objects.requireNonNull(context);
      ComponentRegistry.instance = new ComponentHolder(context);
    }
  }

  public static ComponentRegistry getInstance() {
    // The volatile field is read once so the null check and the call use the same holder.
    ComponentHolder instance = ComponentRegistry.instance;
    if (instance == null) {
      throw new IllegalStateException("Not initialized!");
    }
    return instance.getComponentRegistry();
  }
}
