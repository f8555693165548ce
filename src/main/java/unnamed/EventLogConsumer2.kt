/*
 * Defines a functional RxJava Consumer of Any, plus shared instances that log stream events under
 * fixed tags. Each instance can be passed wherever a subscriber expects a Consumer. Each one only
 * logs: some include the event in the message, others ignore it, and none emits or returns
 * anything.
 */
package unnamed

fun interface EventLogConsumer2 : io.reactivex.rxjava3.functions.Consumer<Any> {

    companion object {

        val locationLogHandler = EventLogConsumer2 { event: Any ->
            Logger.debug("StartLocationUpdatesUseCaseImpl", "Got location=$event")
        }

        /**
         * The cast to Throwable throws ClassCastException for any other event. This handler, and
         * every other one that casts, must therefore be attached only to error callbacks.
         */
        val locationErrorHandler = EventLogConsumer2 { event: Any ->
            ErrorLogger.logError("Set location always on failed, th=", event as Throwable, Logger, "StartLocationUpdatesUseCaseImpl")
        }

        val screenLockErrorHandler = EventLogConsumer2 { event: Any ->
            Logger.warning(
                "ScreenLockPoliciesComplianceHandler",
                "Error occurred on screen lock policies compliance check",
                event as Throwable,
            )
        }

        val fcmMessageHandler = EventLogConsumer2 { event: Any ->
            Logger.debug("HandleFcmMessageUseCaseImpl", "Mapped fcm message: $event")
        }

        /**
         * The event value is ignored; each emission only logs that the update was called.
         */
        val inventoryHandler = EventLogConsumer2 { event: Any ->
            Logger.info("UpdateInventoryUseCaseImpl", "Called")
        }

        val workProfileErrorHandler = EventLogConsumer2 { event: Any ->
            LogUtils.logError("Work profile provision failed: ", event as Throwable, Logger, "CreateWorkProfileUseCaseImpl")
        }

        val provisionConfigErrorHandler = EventLogConsumer2 { event: Any ->
            LogUtils.logError("Failed to get provision config: ", event as Throwable, Logger, "CreateWorkProfileUseCaseImpl")
        }

        /**
         * Uses the same LogUtils pattern as the two work profile handlers above, but under the
         * finalize tag.
         */
        val finalizeErrorHandler = EventLogConsumer2 { event: Any ->
            LogUtils.logError("Work profile provisioning failed: ", event as Throwable, Logger, "FinalizeWorkProfileProvisionUseCaseImpl")
        }

        /**
         * Ignores the event, so any emission is logged as the restrictions having been applied.
         */
        val finalizeSuccessHandler = EventLogConsumer2 { event: Any ->
            Logger.debug("FinalizeWorkProfileProvisionUseCaseImpl", "Work profile restrictions applied")
        }

        val settingsErrorHandler = EventLogConsumer2 { event: Any ->
            ErrorLogger.logError("Settings check mapped error: ", event as Throwable, Logger, "LocationSettingsPolicyImpl")
        }

        /**
         * Logs through LogDispatcher instead of Logger and drops the event contents.
         */
        val monitorBufferHandler = EventLogConsumer2 { event: Any ->
            LogDispatcher.debug("MonitorInfoViewModel", "buffer onNext received")
        }

        val passwordEventHandler = EventLogConsumer2 { event: Any ->
            Logger.info("PasswordChangeSupervisorImpl", "Got password event: $event")
        }

        val fullLockdownConfigHandler = EventLogConsumer2 { event: Any ->
            Logger.debug("FullLockdownViewModel", "[onStart] got cfg=$event")
        }

        val screenLockConfigHandler = EventLogConsumer2 { event: Any ->
            Logger.debug("ScreenLockRootViewModel", "[onStart] config=$event")
        }

        val workTimeHandler = EventLogConsumer2 { event: Any ->
            Logger.info("ObserveIsWorkTimeUseCaseImpl", "isWorkTime=$event")
        }
    }
}
