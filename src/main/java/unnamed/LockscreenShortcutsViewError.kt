/*
 * Each call builds a new IllegalStateException whose message is the constant view name.
 */
package unnamed

private const val LOCKSCREEN_SHORTCUTS_VIEW = "LOCKSCREEN_SHORTCUTS_VIEW"
val LockscreenShortcutsViewError = { IllegalStateException(LOCKSCREEN_SHORTCUTS_VIEW) }
