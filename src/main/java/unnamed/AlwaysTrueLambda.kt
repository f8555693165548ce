/*
 * Singleton function that returns true for any Boolean argument.
 */
package unnamed

internal object AlwaysTrueLambda : (Boolean) -> Boolean by { true }
