package unnamed;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;

/**
 * The admin extras component: the repository of the provisioning extras and the mapper from the
 * admin intent's extras (AdminExtrasComponentImpl).
 */
public interface AdminExtrasComponent {
    AdminExtrasRepository getAdminExtrasRepository();

    AdminExtrasMapper getMapper();

    /** The device management strategy map the mapper reads (a new one on each call). */
    DeviceManagementStrategyMap getSettings();
}
