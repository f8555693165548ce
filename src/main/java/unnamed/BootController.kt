/*
 * Holds a BootInteractor and serves as a BootView; its companion object is empty.
 */
package unnamed

class BootController(val bootInteractor: BootInteractor) : BootView {
    companion object
}
