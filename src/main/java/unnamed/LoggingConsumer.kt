/*
 * Turns values from Rx streams into log lines, choosing the tag, level and text by the kind number
 * fixed at construction. The companion object holds one shared instance for each kind from 0 to
 * 11. Callers pass one of these as a Consumer, for example to subscribe or doOnNext. Because each
 * kind casts its input to one expected type, an instance must only be attached to a stream
 * emitting that type.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer

public class LoggingConsumer(
  @JvmField public val kind: Int,
) : Consumer<Any> {
  override fun accept(p0: Any) {
    // Each branch casts the value before logging. A value of another type throws
    // ClassCastException inside accept, so the log line is lost and the error goes to the stream.
    when (kind) {
      0 -> {
        val available = p0 as Boolean?
        LogDispatcher.instance.info(
          "LocationProfileApplicator", "Location provider available=$available"
        )
      }

      1 -> {
        val error = p0 as Throwable
        LogDispatcher.instance.warning(
          "ChangedAppHandler", "Error occurred on app event processing", error
        )
      }

      2 -> {
        val isWorkTime = p0 as Boolean?
        LogDispatcher.instance.info(
          "LocationLifecycleHandler", "Got isWorkTime=$isWorkTime event"
        )
      }

      // LogUtils.logFailure takes the message prefix, the error, the logger and the tag in that
      // order. Kind 5 uses the same call.
      3 -> {
        val error = p0 as Throwable?
        LogUtils.logFailure(
          "Failed to create work profile: ", error, LogDispatcher.instance, "CreateWorkProfileUseCaseImpl"
        )
      }

      4 -> {
        // The Unit value is only type-checked; the log text is fixed.
        p0 as Unit?
        LogDispatcher.instance.debug("FinalizeWorkProfileProvisionUseCaseImpl", "Work profile enabled")
      }

      5 -> {
        val error = p0 as Throwable?
        LogUtils.logFailure(
          "Failed to setup work profile intents: ", error, LogDispatcher.instance,
          "FinalizeWorkProfileProvisionUseCaseImpl"
        )
      }

      6 -> {
        val error = p0 as Throwable
        LogDispatcher.instance.warning(
          "LocationSettingsPolicyImpl", "Settings check error occurred", error
        )
      }

      7 -> {
        p0 as Unit?
        LogDispatcher.instance.info("PasswordChangeSupervisorImpl", "Password changed")
      }

      8 -> {
        p0 as Unit?
        LogDispatcher.instance.debug("MultiAppKioskViewModel", "shortcut settings updated")
      }

      9 -> {
        val config = p0 as SettingsUiConfig?
        LogDispatcher.instance.debug("SettingsMenuViewModel", "[onStart] got cfg=$config")
      }

      10 -> {
        // Logs through Logger2.consoleLogger, not LogDispatcher like every other kind.
        val error = p0 as Throwable?
        Logger2.consoleLogger.warning("MobileServiceStateReceiver", "Failure occurred", error)
      }

      else -> {
        // Every kind other than 0 to 10 lands here, including 11 and any negative number. For a
        // three-item list the text becomes "Apps list updated, size=3". Only the size is logged,
        // not the items.
        val list = p0 as List<*>
        val tag = "UserAppsManagementViewModel"
        val size = list.size
        val sb = StringBuilder()
        sb.append("Apps list updated, size=")
        sb.append(size)
        LogDispatcher.instance.info(tag, sb.toString())
      }
    }
  }

  public companion object {
    /**
     * These instances are created once with the companion and shared, which is possible because
     * LoggingConsumer holds nothing but its kind.
     */
    @JvmField
    public val locationProfileLogger: LoggingConsumer = LoggingConsumer(0)

    @JvmField
    public val changedAppErrorLogger: LoggingConsumer = LoggingConsumer(1)

    @JvmField
    public val workTimeLogger: LoggingConsumer = LoggingConsumer(2)

    @JvmField
    public val createWorkProfileErrorLogger: LoggingConsumer = LoggingConsumer(3)

    @JvmField
    public val workProfileEnabledLogger: LoggingConsumer = LoggingConsumer(4)

    @JvmField
    public val workProfileIntentsErrorLogger: LoggingConsumer = LoggingConsumer(5)

    @JvmField
    public val settingsCheckErrorLogger: LoggingConsumer = LoggingConsumer(6)

    @JvmField
    public val passwordChangedLogger: LoggingConsumer = LoggingConsumer(7)

    @JvmField
    public val shortcutSettingsLogger: LoggingConsumer = LoggingConsumer(8)

    @JvmField
    public val appSettingsConfigLogger: LoggingConsumer = LoggingConsumer(9)

    @JvmField
    public val mobileServiceFailureLogger: LoggingConsumer = LoggingConsumer(10)

    @JvmField
    public val appsListUpdatedLogger: LoggingConsumer = LoggingConsumer(11)
  }
}
