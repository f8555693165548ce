/*
 * Each call yields a user restriction policy for no_set_wallpaper, built without a
 * useParentProfile argument.
 */
package unnamed

object SetWallpaperRestriction : () -> UserRestrictionPolicy {
    override fun invoke() = UserRestrictionPolicy("no_set_wallpaper")
}
