package unnamed;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget;

public interface AssignableScheduler {
    public static final class DefaultsHelper {
        public static void requestSyncDefaults(AssignableScheduler scheduler, boolean regular, boolean forceFull, int mask, Object marker) throws InterruptedException {
            // Bit 0 selects the default regular value (true), bit 1 selects the default forceFull
            // value (false); otherwise the arguments are used.
            boolean r = (mask & 0b1) != 0 ? true : regular;
            boolean f = (mask & 0b10) != 0 ? false : forceFull;
            scheduler.requestSync(r, f);
        }

        public static void setAutoSyncDefaults(AssignableScheduler scheduler, boolean enabled, int mask, Object marker) {
            // Always disables auto sync, whatever enabled holds.
            scheduler.setAutoSync(false);
        }

        public static void setPeriodDefaults(AssignableScheduler scheduler, long periodMillis, long minPeriodMillis, int mask, Object marker) {
            // Bit 0 selects the 24-hour default period. Bit 1 selects it for the minimum period
            // too, otherwise minPeriodMillis is used. A mask of 0b11 gives 86,400,000 ms for both.
            long p = (mask & 0b1) != 0 ? Defaults.DEFAULT_PERIOD_MILLIS : periodMillis;
            long mp = (mask & 0b10) != 0 ? Defaults.DEFAULT_PERIOD_MILLIS : minPeriodMillis;
            scheduler.setPeriod(p, mp);
        }
    }

    void cancel();

    void requestSync(boolean regular, boolean forceFull) throws InterruptedException;

    void setAutoSync(boolean autoSync);

    void setPeriod(long period, long minPeriod);

    void setTargets(Set<? extends AssignableTarget> targets);

    public static final class Defaults {
        public static final long DEFAULT_PERIOD_MILLIS;

        static {
            new Defaults();

            TimeUnit tu = TimeUnit.HOURS;
            // 24 hours is 86,400,000 ms.
            DEFAULT_PERIOD_MILLIS = tu.toMillis(24);
        }

        private Defaults() { }
    }
}
