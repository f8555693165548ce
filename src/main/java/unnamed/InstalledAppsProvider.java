package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.applications.model.InstalledApp;

/**
 * Возвращает список установленных приложений.
 */
public interface InstalledAppsProvider {
    Object loadInstalledApps(boolean includingSystem, boolean includingDisabled, Continuation<? super List<InstalledApp>> $completion);

    final class DefaultImpls {
        /**
         * Default-argument bridge: includingDisabled is always true, includingSystem passes
         * through, and mask and marker are ignored.
         */
        public static Object loadInstalledApps$default(InstalledAppsProvider provider, boolean includingSystem, boolean includingDisabled, Continuation continuation, int mask, Object marker) {
            return provider.loadInstalledApps(includingSystem, true, continuation);
        }
    }
}
