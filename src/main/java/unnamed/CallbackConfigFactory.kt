package unnamed

/**
 * Knox requirement whose predicate is a BooleanDelegateLambda over callbackSource.
 */
fun CallbackConfigFactory(callbackSource: PolicyHandlerFactory): () -> Any = {
    PrivilegeRequirement(
        ManagementMode.KNOX,
        predicate = KnoxControlToggleLambda(
            callbackSource
        ),
    )
}
