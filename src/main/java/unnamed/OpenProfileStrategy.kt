package unnamed

/** A settings menu option that opens a screen of its own: the menu list hides once it is chosen. */
interface OpenProfileStrategy
