/*
 * Maps ProfileData by tag: tag 0 goes through ProfileViewModel.toAppChangeFlow, any other tag
 * becomes a CombinedSource of a ProfileTask source and PROFILE_FUNCTION.
 */
package unnamed

class ResultMapper(
    private val instance: ProfileViewModel,
    private val tag: Int,
) : ItemMapper {
    override fun apply(data: Any): Any = when (tag) {
        0 -> ProfileViewModel.toAppChangeFlow(instance, data as ProfileData)
        else -> CombinedSource(
            TaskSource(ProfileTask(data as ProfileData, instance, 0)),
            SharedFunctions.PROFILE_FUNCTION
        )
    }
}
