/*
 * Mutable date and time settings; every field has a default, so a no-argument constructor yields a
 * complete value.
 */
package unnamed

data class DateTimeSettings(
	var automaticTime: Boolean = false,
	var timeChange: Boolean = true,
	var timeFormat24: Boolean = true,
	var timeZone: String? = "Europe/Moscow",
	var server: String? = null,
	var pollingInterval: Long = 0,
	var timeErrorThreshold: Int = 0,
	var timeout: Long = 0,
	var pollingIntervalShorter: Long = 0,
	var maxAttempts: Int = 0,
)
