/*
 * Exposes DEFAULT_VALUE, an integer constant of zero, through a companion object.
 */
package unnamed

class ResponseValue {
	companion object {
		public const val DEFAULT_VALUE = 0
	}
}
