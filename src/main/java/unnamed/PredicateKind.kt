package unnamed

/** Which test a shared [FilterPredicate] instance runs. */
enum class PredicateKind { TYPE_MATCHER, PACKAGE_MATCHER, BOOLEAN_IDENTITY }
