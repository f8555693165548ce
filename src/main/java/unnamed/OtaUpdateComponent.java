package unnamed;

/** Component that builds the OTA update policy supervisor (SessionFactory). */
public interface OtaUpdateComponent {
    OtaUpdatePolicySupervisor getStatusTracker();
}
