/*
 * Immutable application event carrying a uid and a component name.
 */
package unnamed

data class ApplicationComponentStateChanged(
    val uid: String,
    val component: String
) : ApplicationEvent()
