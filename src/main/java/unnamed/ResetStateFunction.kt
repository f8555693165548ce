/*
 * Turns a state's resetState into a no-argument callback bound to that instance.
 */
package unnamed

internal fun resetStateFunction(state: ResettableState): () -> Unit = state::resetState
