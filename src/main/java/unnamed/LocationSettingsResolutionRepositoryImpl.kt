package unnamed

import com.google.android.gms.common.api.ResolvableApiException

class LocationSettingsResolutionRepositoryImpl : LocationSettingsResolutionRepository {
    @Volatile
    override var pendingResolution: ResolvableApiException? = null
}
