package unnamed

/**
 * The component that hands out the Base64 helpers.
 */
interface Base64Module
