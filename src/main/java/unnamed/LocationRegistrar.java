/*
 * Reports a location with its time zone, or one of two failure kinds, each as a Single completing
 * with Unit.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;

import java.util.TimeZone;

import kotlin.Unit;

import ru.nortezo.mcc.location.domain.model.Location;

public interface LocationRegistrar {
    Single<Unit> registerLocation(Location location, TimeZone timeZone);

    Single<Unit> registerLocationAlwaysOnFailure(Throwable th);

    Single<Unit> registerLocationSettingsCheckFailure(Throwable th);
}
