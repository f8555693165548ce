package unnamed

/** The Knox mobile-data supervisor (MobileDataModule builds KnoxMobileDataSupervisorImpl). */
interface KnoxMobileDataSupervisor : MobileDataSupervisor
