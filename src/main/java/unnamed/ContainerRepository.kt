package unnamed

/**
 * The Knox container request state: the id of the pending creation request and the last status
 * broadcast seen (to skip duplicates).
 */
interface ContainerRepository {

    var initialRequestId: Int

    var lastAction: String?

    var lastRequestId: Int?

    var lastStatusCode: Int?
}
