package unnamed

import com.google.android.gms.common.api.ResolvableApiException

/** The location settings resolution the user has yet to answer, null when none is pending. */
interface LocationSettingsResolutionRepository {
    var pendingResolution: ResolvableApiException?
}
