package ru.nortezo.mcc.location

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.assignables.model.entity.LocationTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.location.domain.model.LocationCollectingStatus
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationQuality
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.Injector
import unnamed.LocationProfileApplicator

/**
 * The location profile, applied by its applicator into the app's location component: the
 * configuration its policies describe is stored, a provider the device lacks (Google Play
 * services' fused provider, absent on the host) resets it and fails, removal marks the profile
 * unassigned.
 */
@RunWith(RobolectricTestRunner::class)
class LocationProfileApplyTest {

    private val location = Injector.locationComponent
    private val applicator = LocationProfileApplicator(
        location.getCheckLocationProviderAvailableUseCase(),
        location.getStateRepository(),
        location.getLocationInfoRepository(),
    )

    private fun holder(vararg policies: Pair<String, Any>) =
        AssignableHolder(LocationTarget(), emptyList(), policies.map { (id, value) -> Policy.from(id, value) })

    private fun configuration() = location.getStateRepository().observeConfiguration().blockingFirst()

    @Test
    fun profileIsStoredResetWhenItsProviderIsMissingAndRemoved() {
        applicator.apply(
            holder("updatesEnabled" to true, "updateIntervalSeconds" to 30, "updateMinimumDistanceMeters" to 50,
                "provider" to "gps", "quality" to "high_accuracy"),
            null,
        )
        assertEquals(
            LocationConfiguration(LocationUpdateSettings(30_000, 30_000, 50f, LocationQuality.HIGH_ACCURACY), LocationProvider.GPS, true, false),
            configuration(),
        )

        val missing = runCatching { applicator.apply(holder("updatesEnabled" to true), null) }
        assertTrue(missing.exceptionOrNull() is IllegalArgumentException)
        assertEquals(LocationCollectingStatus.PROVIDER_NOT_AVAILABLE, location.getLocationInfoRepository().getStatus())
        assertEquals(LocationConfiguration(), configuration())

        applicator.remove(holder("updatesEnabled" to true))
        assertEquals(LocationCollectingStatus.PROFILE_NOT_ASSIGNED, location.getLocationInfoRepository().getStatus())
    }
}
