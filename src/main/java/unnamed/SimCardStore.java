/*
 * Getter and setter contract for stored SIM state: the original SIM and its processing status, the
 * recognized and corporate SIM lists, and the last SIM.
 */
package unnamed;

import java.util.List;

import ru.nortezo.mcc.telephony.domain.model.OriginalSimProcessingStatus;
import ru.nortezo.mcc.telephony.domain.model.SimCard;

public interface SimCardStore {

    SimCard getOriginalSim();

    void setOriginalSim(SimCard originalSim);

    OriginalSimProcessingStatus getOriginalSimProcessingStatus();

    void setOriginalSimProcessingStatus(OriginalSimProcessingStatus originalSimProcessingStatus);

    List<SimCard> getRecognizedSims();

    void setRecognizedSims(List<SimCard> recognizedSims);

    List<SimCard> getCorporateSims();

    void setCorporateSims(List<SimCard> corporateSims);

    SimCard getLastSim();

    void setLastSim(SimCard lastSim);

}
