/*
 * A sealed set of four app change events, each carrying the app uid and a container flag. As data
 * classes they compare by value, and ProfileData is another name for this same type.
 */
package unnamed

sealed class ContainerAppChange(open val uid: String, open val container: Boolean) : NonInstantiable() {
    data class Installed(override val uid: String, override val container: Boolean) : ContainerAppChange(uid, container)
    data class Updated(override val uid: String, override val container: Boolean) : ContainerAppChange(uid, container)
    data class Uninstalled(override val uid: String, override val container: Boolean) : ContainerAppChange(uid, container)
    data class StateChanged(override val uid: String, override val container: Boolean) : ContainerAppChange(uid, container)
}
typealias ProfileData = ContainerAppChange
