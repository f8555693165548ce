/*
 * Enables storageComponent, reached through AppComponentHolder's shared autoUpdateComponent.
 */
package unnamed

class EnableFeatureCoroutine {
    fun run() {
        AppComponentHolder.autoUpdateComponent.storageComponent.setEnabled(true)
    }
}
