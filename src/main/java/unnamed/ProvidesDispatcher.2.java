package unnamed;

// Rest of ProvidesDispatcher (not built): id 1's case calls `moduleService()` for a `ModuleService`; neither the type
// nor a AppManagementModule method returning it is written anywhere.
final class ProvidesDispatcher {
    final Object get() {
        switch (this.providerId) {
            case 1:
                ModuleService service = this.module.moduleService();
                Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
                return service;
        }
    }
}
