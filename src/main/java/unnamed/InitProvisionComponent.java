package unnamed;

/**
 * The provisioning start component: the use case that starts provisioning.
 */
public interface InitProvisionComponent {
    InitProvisionUseCase getInitProvisionUseCase();
}
