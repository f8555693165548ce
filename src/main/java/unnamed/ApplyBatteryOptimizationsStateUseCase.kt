package unnamed

/** Excludes an app from battery optimizations or includes it again (implemented by [BatteryOptimizationsApplier]). */
interface ApplyBatteryOptimizationsStateUseCase {
    fun execute(uid: String, userId: Boolean, newState: Boolean)
}
