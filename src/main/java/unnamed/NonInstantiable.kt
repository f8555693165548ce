/*
 * A sealed BusEvent subtype; only its subclasses can be created.
 */
package unnamed

sealed class NonInstantiable : BusEvent()
