/*
 * Builds the hardware object graph: the mapper feeds one SwitchStateWriter, which the three
 * adapters wrap. Each call creates a new instance.
 */
package unnamed

import android.content.Context

class DeviceModule {

    fun provideAyyaHardwareSupervisor(context: Context, mapper: SwitchStateMapper<String?>): AyyaHardwareSupervisor =
        SwitchStateWriter(context, mapper)

    fun provideHardwareReadinessChecker(ayyaHardwareSupervisor: AyyaHardwareSupervisor): CheckAyyaAvailabilityUseCase =
        HardwareReadinessAdapter(ayyaHardwareSupervisor)

    fun provideHardwareSupervisor(ayyaHardwareSupervisor: AyyaHardwareSupervisor): HardwareSupervisor =
        HardwareSupervisorWrapper(ayyaHardwareSupervisor)

    fun provideHardwareEnabler(ayyaHardwareSupervisor: AyyaHardwareSupervisor): HardwareEnabler =
        HardwareSupervisorAdapter(ayyaHardwareSupervisor)

    fun provideSwitchStateMapper(): SwitchStateMapper<String?> = NullableBooleanStringMapper()
}
