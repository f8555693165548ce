package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.zip.data.datasource.ZipFileDataSource;

/**
 * The rest of SwitchingProvider5 (not built): the ids whose modules and types are in the build nowhere
 * (0: PlatformTelephonyService/ServiceDependencies, 7: BootDependencyModule,
 * 11: RouterModule/Holder) and its continuation role (Continuation over the messenger rpc: AsyncResult, AsyncResultImpl,
 * MessengerRpc, SuccessContinuationListener, ResponseMapper). Each piece moves back into SwitchingProvider5.java when its
 * types come in.
 */
public final class SwitchingProvider5 implements Provider<Object>, Continuation {
  @Override
  public Object get() {
    switch (switchId) {
      case 0:
        // Unlike the other ids, both fields are providers here, and the result is not
        // null-checked.
        return new PlatformTelephonyService((Context) ((Provider) firstDependency).get(), (ServiceDependencies) ((Provider) secondDependency).get());
      case 7:
        return Objects.requireNonNull(((BootDependencyModule) secondDependency).createLogger((Context) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
      case 11:
        return Objects.requireNonNull(((RouterModule) secondDependency).getNavigatorHolder((Holder) ((Provider) firstDependency).get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object continueWith(AsyncResult task) {
    // In this role firstDependency must be the rpc and secondDependency the bundle it sent.
    MessengerRpc rpc = (MessengerRpc) firstDependency;
    Bundle data = (Bundle) secondDependency;
    // A failed task, or a reply without the key, is returned unchanged.
    if (task.isSuccessful()) {
      Bundle reply = (Bundle) task.getResult();
      // a reply carrying "google.messenger" makes the request go out again
      if (reply != null && reply.containsKey("google.messenger")) {
        AsyncResultImpl sent = (AsyncResultImpl) rpc.send(data);
        AsyncResultImpl chained = new AsyncResultImpl<>();
        // The result of the repeated send reaches the caller through chained, mapped by
        // ResponseMapper.
        sent.listeners.add(new SuccessContinuationListener<>(MessengerRpc.EXECUTOR, ResponseMapper.INSTANCE, chained));
        sent.flush();
        // The caller receives chained in place of the original task.
        task = chained;
      }
    }
    return task;
  }
}
