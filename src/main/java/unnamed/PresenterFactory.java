/*
 * Contract for creating a PermissionAction and resolving a result code from a PermissionSignature.
 */
package unnamed;

import android.app.Activity;

public interface PresenterFactory {

    PermissionAction createPresenter(PermissionSignature permissionSignature);

    Integer resolveResultCode(Activity activity, PermissionSignature permissionSignature);
}
