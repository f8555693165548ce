package unnamed;

/** The Knox battery API (the battery optimisations whitelist) the provisioning graph's battery step takes. */
public interface BatteryComponent {
    BatteryApi getKnoxBatteryApi();
}
