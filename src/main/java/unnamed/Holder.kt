/*
 * Wraps one Holdable value; the private constructor blocks construction from outside the class.
 */
package unnamed

class Holder<T : Holdable> private constructor(val value: T) {

    companion object
}
