/*
 * Builds a Knox-mode privilege requirement whose predicate comes from the given callback source.
 */
package unnamed

fun CallbackConfigFactory(callbackSource: PolicyHandlerFactory): () -> PrivilegeRequirement = {
    PrivilegeRequirement(
        ManagementMode.KNOX,
        predicate = KnoxControlToggleLambda(
            callbackSource
        ),
    )
}
