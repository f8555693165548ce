package unnamed

import android.os.Bundle
import ru.nortezo.mcc.admin.domain.model.AdminExtras

/**
 * Reads the admin extras from a provisioning intent's extras; null when they hold none.
 */
interface AdminExtrasMapper {
    fun map(from: Bundle): AdminExtras?
}
