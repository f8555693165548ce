/*
 * Exposes the current roaming state, plus a stored last-obtained value and its setter.
 */
package unnamed;

import ru.nortezo.mcc.telephony.domain.model.Roaming;

public interface RoamingProvider {

    Roaming getLastObtainedRoaming();

    Roaming getRoaming();

    void setLastObtainedRoaming(Roaming roaming);
}
