package unnamed;

/**
 * The Ayya hardware component (StorageModuleImpl over DeviceModule): the switch that turns the
 * hardware on or off, and the check whether it answers.
 */
public interface HardwareComponent {
    HardwareEnabler provideStore();

    CheckAyyaAvailabilityUseCase provideCache();
}
