package unnamed;

/** The restrictions side the init phase's default protection reads: active policies and the state changer. */
public interface StateModule2 {
    ActivePolicyRepository getActivePolicyRepository();

    ChangePolicyStateUseCase getChangePolicyStateUseCase();
}
