package unnamed

import android.content.Context

// Parked members of AppManagementModule (not built): their types and implementations are written nowhere and
// nothing but AppManagementModule names them (ContextBoundHelper, ClearAppCacheUseCase, DefaultAppRestrictionSupervisor, DownloadHelper,
// FileHelper, CheckAppUseCase, CheckIsAppAvailableUseCase, ComponentStateMapper, AppEventRecorder).
class AppManagementModule {

    // ContextBound

    fun provideContextBoundHelper(
        context: Context
    ): ContextBoundHelper {
        return ContextBoundHelperImpl(context)
    }

    fun provideClearAppCacheUseCase(
        appCacheSupervisorFactory: AppCacheSupervisorFactory
    ): ClearAppCacheUseCase {
        return ClearAppCacheUseCaseImpl(appCacheSupervisorFactory)
    }

    /**
     * The default supervisors below take no arguments.
     */
    fun provideDefaultAppRestrictionSupervisor(): DefaultAppRestrictionSupervisor {
        return DefaultAppRestrictionSupervisorImpl()
    }

    fun provideDownloadHelper(): DownloadHelper {
        return DownloadHelperImpl()
    }

    fun provideFileHelper(): FileHelper {
        return FileHelperImpl()
    }

    fun provideCheckAppUseCase(): CheckAppUseCase {
        return CheckAppUseCaseImpl()
    }

    /**
     * Takes the factory, not CachedAppInfoProvider, unlike the installed and system checks.
     */
    fun provideCheckIsAppAvailableUseCase(
        appInfoProviderFactory: AppInfoProviderFactory
    ): CheckIsAppAvailableUseCase {
        return CheckIsAppAvailableUseCaseImpl(appInfoProviderFactory)
    }

    fun provideComponentStateMapper(): ComponentStateMapper {
        return ComponentStateMapperImpl()
    }

    fun provideAppEventRecorder(
        appEventRepository: AppRegistrationListener
    ): AppEventRecorder {
        return AppEventRecorderImpl(eventRepository = appEventRepository)
    }
}
