package unnamed

/** Told by the container supervisor when the Knox container it was asked to remove is gone. */
interface RemoveContainerCallback {

    fun removeContainerFinish()
}
