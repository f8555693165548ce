/*
 * Supplies a FrameworkApiResolver3 by reading the monitor, Knox and Zebra info from the
 * dependencies object and passing all three to the factory module's create method. Each value is
 * null-checked as soon as it is fetched, so a missing dependency fails with NullPointerException
 * before create runs, and a null result from create fails the same way.
 */
package unnamed;

import java.util.Objects;

import ru.nortezo.mcc.info.domain.MonitorInfo;

public final class MonitorComponentFactory implements ResultSupplier {
    public final DeviceInfoFactory module;
    public final DeviceInfoModule2 dependencies;

    public static final class Builder {
        public DeviceInfoFactory module;
        public DeviceInfoModule2 dependencies;

        private Builder() {
        }
    }

    public MonitorComponentFactory(DeviceInfoFactory deviceInfoFactory, DeviceInfoModule2 deviceInfoModule2) {
        this.module = deviceInfoFactory;
        this.dependencies = deviceInfoModule2;
    }

    @Override
    public FrameworkApiResolver3 supply() {
        DeviceInfoFactory deviceInfoFactory = this.module;
        MonitorInfo monitorInfo = this.dependencies.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        KnoxInfo knoxInfo = this.dependencies.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        ZebraInfo zebraInfo = this.dependencies.getTaskRunner();
        Objects.requireNonNull(zebraInfo, "Cannot return null from a non-@Nullable component method");
        FrameworkApiResolver3 create = deviceInfoFactory.create(monitorInfo, knoxInfo, zebraInfo);
        Objects.requireNonNull(create, "Cannot return null from a non-@Nullable @Provides method");
        return create;
    }
}
