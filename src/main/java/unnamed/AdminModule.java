package unnamed;

/** The device admin part the disable phase takes: the admin API and the admin deactivation. */
public interface AdminModule {
    AdminApi getAdminApi();

    DeactivateAdminUseCase getDeactivateAdminUseCase();
}
