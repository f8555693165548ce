/*
 * Exposes a NotificationPresenter through one getter method.
 */
package unnamed;

import ru.nortezo.mcc.notification.NotificationPresenter;

public interface NotificationPresenterProvider {
    NotificationPresenter getNotificationPresenter();
}
