package unnamed

import android.content.Context

internal class DeviceModule {

    /**
     * SwitchStateWriter is the AyyaHardwareSupervisor; the three providers below only wrap the
     * instance they are given.
     */
    fun provideAyyaHardwareSupervisor(context: Context, mapper: SwitchStateMapper): AyyaHardwareSupervisor =
        SwitchStateWriter(context, mapper)

    fun provideHardwareReadinessChecker(ayyaHardwareSupervisor: AyyaHardwareSupervisor): HardwareReadinessChecker =
        HardwareReadinessAdapter(ayyaHardwareSupervisor)

    fun provideHardwareSupervisor(ayyaHardwareSupervisor: AyyaHardwareSupervisor): HardwareSupervisor =
        HardwareSupervisorWrapper(ayyaHardwareSupervisor)

    fun provideHardwareEnabler(ayyaHardwareSupervisor: AyyaHardwareSupervisor): HardwareEnabler =
        HardwareSupervisorAdapter(ayyaHardwareSupervisor)

    /**
     * Mapper consumed by provideAyyaHardwareSupervisor.
     */
    fun provideSwitchStateMapper(): SwitchStateMapper = NullableBooleanStringMapper()
}
