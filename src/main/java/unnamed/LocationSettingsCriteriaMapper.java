/*
 * Mapper that turns LocationUpdateSettings into an Android location Criteria.
 */
package unnamed;

import android.location.Criteria;

import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings;

public interface LocationSettingsCriteriaMapper extends Mapper<LocationUpdateSettings, Criteria> {
}
