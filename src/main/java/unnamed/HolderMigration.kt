package unnamed

/** Moves the assignable holders of an earlier monitor version into the current repositories (HolderMigrator). */
interface HolderMigration {
    fun migrate()
}
