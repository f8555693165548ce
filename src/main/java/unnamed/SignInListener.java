/*
 * Links one API client to GoogleApiManager's sign-in handling. A connection failure is not handled
 * on the calling thread; it is posted to the manager's handler as an OnConnectionFailedTask. A
 * sign-in failure looks up the manager entry for this listener's apiKey, disconnects that entry's
 * client with a message naming the client class and the failure, and then notifies the entry.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class SignInListener implements BaseClient.ConnectionReportCallbacks, SignInFailureListener {
    public final Api.Client client;

    public final ApiKey<?> apiKey;

    public SignInClient signInClient;

    public Set<Scope> requestedScopes;

    public boolean connected;

    public final GoogleApiManager manager;

    public SignInListener(GoogleApiManager manager, Api.Client client, ApiKey apiKey) {
        this.manager = manager;
        this.signInClient = null;
        this.requestedScopes = null;
        this.connected = false;
        this.client = client;
        this.apiKey = apiKey;
    }

    @Override
    public final void onConnectionFailed(ConnectionFailure connectionResult) {
        manager.handler.post(new OnConnectionFailedTask(this, connectionResult));
    }

    public final void onSignInFailed(ConnectionFailure connectionResult) {
        ApiManagerEntry apiManagerEntry = (ApiManagerEntry) manager.clients.get(this.apiKey);
        // If no entry is registered for apiKey, the failure is ignored.
        if (apiManagerEntry != null) {
            // The rest must run on the entry owner's handler thread.
            Preconditions.checkHandlerThread(apiManagerEntry.owner.handler);
            Api.Client entryClient = apiManagerEntry.client;
            String name = entryClient.getClass().getName();
            String failure = String.valueOf(connectionResult);
            // The extra 25 covers the fixed text "onSignInFailed for " (19 characters) plus " with
            // " (6 characters).
            StringBuilder sb = new StringBuilder(name.length() + 25 + failure.length());
            sb.append("onSignInFailed for ");
            sb.append(name);
            sb.append(" with ");
            sb.append(failure);
            entryClient.disconnect(sb.toString());
            apiManagerEntry.notifyFailure(connectionResult, null);
        }
    }
}
