/*
 * Builds the shared signInApi and signInOptionsApi once at class load; the client keys and scopes
 * created alongside them are not kept.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public final class AuthApis {

    public static final SignInApi signInApi;
    public static final SignInOptionsApi signInOptionsApi;

    static {
        new Api.ClientKey<>();
        new Api.ClientKey<>();
        signInApi = new SignInApi();
        signInOptionsApi = new SignInOptionsApi();
        new Scope("profile");
        new Scope("email");
    }

}
