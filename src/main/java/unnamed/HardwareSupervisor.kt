package unnamed

/** The hardware supervisor as DeviceModule hands it out (HardwareSupervisorWrapper); its users call no member. */
interface HardwareSupervisor
