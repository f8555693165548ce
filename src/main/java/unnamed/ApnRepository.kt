package unnamed

/**
 * The id of the APN the agent added; 0 when none is stored.
 */
interface ApnRepository {
    var apnId: Int
}
