package unnamed

/** What failed on the components tab; each has its own title (ActionTitleProvider). */
enum class AlertCategory { DATA_PROCESSING, LOGS_EXPORT, SYNC, FORCED_SYNC, KIOSK_MANAGEMENT }
