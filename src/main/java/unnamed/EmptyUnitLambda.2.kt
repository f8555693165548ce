/*
 * Singleton no-argument function that does nothing and returns Unit.
 */
package unnamed

internal object EmptyUnitLambda : () -> Unit by {}
