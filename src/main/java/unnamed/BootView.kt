package unnamed

/** The boot screen's view contract (BootController); the first commit shows no member of it. */
interface BootView
