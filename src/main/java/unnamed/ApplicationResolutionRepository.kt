package unnamed

import ru.nortezo.mcc.applications.model.AppCategory

/** The installed packages able to handle a category of app (ApplicationResolutionRepositoryImpl). */
interface ApplicationResolutionRepository {
    fun obtainAvailablePackages(category: AppCategory): List<String>
}
