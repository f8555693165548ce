/*
 * Provider that builds one dependency chosen by switchId. get() takes an input from the Provider
 * stored in firstDependency, casts secondDependency to the matching module, calls that module's
 * factory method and turns a null result into a NullPointerException. The call runs on every
 * get(), because no field keeps the result. firstDependency may instead hold a ConstraintLayout,
 * which getLayout reads back.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.zip.data.datasource.ZipFileDataSource;

public final class SwitchingProvider5 implements Provider {
  public final Object firstDependency;

  public final Object secondDependency;

  public final int switchId;

  /**
   * Works only when the first constructor received a ConstraintLayout; any other value fails the
   * cast with ClassCastException.
   */
  public ConstraintLayout getLayout() {
    return (ConstraintLayout) firstDependency;
  }

  /**
   * Chosen whenever the second argument's static type is not Provider, and it stores both
   * arguments in the order given.
   */
  public SwitchingProvider5(Object firstDependency, Object secondDependency, int switchId) {
    this.switchId = switchId;
    this.firstDependency = firstDependency;
    this.secondDependency = secondDependency;
  }

  // with a provider argument the module comes first
  public SwitchingProvider5(Object secondDependency, Provider firstDependency, int switchId) {
    // Example: new SwitchingProvider5(module, provider, 3), with provider typed as Provider, lands
    // here. The module goes into secondDependency and the provider into firstDependency, which is
    // the layout get() casts for.
    this.switchId = switchId;
    this.secondDependency = secondDependency;
    this.firstDependency = firstDependency;
  }

  @Override
  public Object get() {
    // Example: switchId 6 takes a Context from the provider and passes it to
    // provideMessagingTokenPrefs; a null return throws NullPointerException with the message text.
    switch (switchId) {
      case 2:
        return Objects.requireNonNull(((AssignablesModule) secondDependency).createProcessedHolderRepositoryFactory((DirectBootAwareLazyFactory) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 3:
        return Objects.requireNonNull(((ProvidersModule) secondDependency).provideAssignableQueueProcessor((AssignableQueue) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 6:
        return Objects.requireNonNull(((MessagingModule) secondDependency).provideMessagingTokenPrefs((Context) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 8:
        return Objects.requireNonNull(((AppModule) secondDependency).provideClearSafePhoneAccountTask((Context) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 9:
        return Objects.requireNonNull(((MonitorTasksFactory) secondDependency).createSetDefaultRootCheckConfigTask((SetRootCheckConfigUseCase) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 10:
        return Objects.requireNonNull(((PlatformModule) secondDependency).providePhaseRepository((DirectBootAwareLazyFactory) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 12:
        return Objects.requireNonNull(((NetworkRestrictionsModule) secondDependency).wifiRestrictionsRepository((DirectBootAwareLazyFactory) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 13:
        return Objects.requireNonNull(((PasswordSecurityModule) secondDependency).providePasswordSufficiencyUseCase((PasswordSettingsPolicyFactory) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 14:
        return Objects.requireNonNull(((RootDetectionModule) secondDependency).createRootCheckRepository((DirectBootAwareLazyFactory) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 15:
        return Objects.requireNonNull(((TelephonyModule) secondDependency).provideTelephonyEventDataSource((Context) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      // Every id not listed above, including 1, 4, 5 and negative values, ends up here (ids 0, 7, 11 wait in
      // SwitchingProvider5.2.java).
      default:
        // Any id that reaches this branch needs a ZipFileModule in secondDependency and a Provider
        // of ZipFileDataSource in firstDependency; other types fail the casts with
        // ClassCastException.
        return Objects.requireNonNull(((ZipFileModule) secondDependency).createRepository((ZipFileDataSource) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}
