package unnamed

/**
 * Data access of the policy state table; PolicyStateDao2 is its Room implementation.
 */
abstract class PolicyStateDao
