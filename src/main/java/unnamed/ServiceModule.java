package unnamed;

/**
 * The device control component: reboot, wipe and the device time.
 */
public interface ServiceModule {
    RebootDeviceUseCase getRebootDeviceUseCase();

    WipeDeviceUseCase getWipeDeviceUseCase();

    SetDeviceTimeUseCase getSetDeviceTimeUseCase();
}
