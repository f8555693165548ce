package unnamed

// Parked from NotificationModule.kt: NotificationFormatter and NotificationFormatterImpl exist nowhere.
    fun createAlertFormatter(): NotificationFormatter {
        return NotificationFormatterImpl()
    }
