/*
 * TwoWayMapper fixed to SetUpConfig and AdminExtras, declaring nothing further.
 */
package unnamed;

import ru.nortezo.mcc.admin.domain.model.AdminExtras;
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig;

public interface SetUpConfigHandler extends TwoWayMapper<SetUpConfig, AdminExtras> {
}
