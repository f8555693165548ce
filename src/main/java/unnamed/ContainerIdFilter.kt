/*
 * Accepts a profile only when its uid appears among the configured container ids.
 */
package unnamed

class ContainerIdFilter(private val containerSettings: ContainerSettings) : Predicate<ProfileData> {
    override fun test(profileData: ProfileData): Boolean {
        return containerSettings.containerIds.contains(profileData.uid)
    }
}
