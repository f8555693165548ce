package unnamed

/** What a gray-screen dialog's button does (GrayScreenDialogClickListener). */
enum class GrayScreenDialogAction {
    GRANT_FILES_ACCESS,
    GRANT_USAGE_STATS,
    WIPE_RESET
}
