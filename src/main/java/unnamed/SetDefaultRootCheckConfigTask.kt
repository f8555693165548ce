package unnamed

/** The start-up step that puts the default root check config back (implemented by [RootCheckConfigResetter]). */
interface SetDefaultRootCheckConfigTask {
    fun reset()
}
