/*
 * Declares an empty class whose only member is an empty companion object.
 */
package unnamed

class AppConstants {

    companion object
}
