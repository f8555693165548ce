package unnamed;

/**
 * The device control component: reboot and wipe.
 */
public interface ServiceModule {
    RebootDeviceUseCase getRebootDeviceUseCase();

    WipeDeviceUseCase getWipeDeviceUseCase();
}
