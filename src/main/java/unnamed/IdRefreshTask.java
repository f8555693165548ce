/*
 * Runs one refresh of a stored installation entry. It reads the entry under the class-wide lock
 * and a guard taken for the config context, then refreshes or recreates it through the client, or
 * stops early. A changed entry is written back under the same locks. Listeners are told when the
 * fid changed, the new fid is cached on the client, and the result goes to exactly one of
 * notifyError or notifySuccess.
 */
package unnamed;

import java.io.IOException;
import java.util.HashSet;

public final class IdRefreshTask implements Runnable {
    public final InstallationsClient installations;
    public final boolean forceRefresh;

    @Override
    public final void run() {
        InstallationsClient installationsClient = this.installations;
        boolean force = this.forceRefresh;
        InstallationEntry readInstallationEntry;
        // The read takes the same two locks as the write further down, so reads and writes of the
        // stored entry never overlap across tasks; acquire can return null, so release is guarded.
        synchronized (InstallationsClient.lock) {
            ConfigHolder configHolder = installationsClient.configHolder;
            configHolder.load();
            ResourceGuard acquire = ResourceGuard.acquire(configHolder.context);
            try {
                readInstallationEntry = installationsClient.persistence.readEntry();
            } finally {
                if (acquire != null) {
                    acquire.releaseLock();
                }
            }
        }
        InstallationEntry createEntry;
        try {
            // Errored or unregistered entries always go through refreshEntry. Other entries go
            // through createEntry only when forced or when the refresh policy asks; otherwise the
            // task returns without writing or notifying anyone.
            if (readInstallationEntry.isErrored() || readInstallationEntry.getStatus() == InstallationStore.RegistrationStatus.UNREGISTERED) {
                createEntry = installationsClient.refreshEntry(readInstallationEntry);
            } else if (force || installationsClient.refreshPolicy.shouldRefresh(readInstallationEntry)) {
                createEntry = installationsClient.createEntry(readInstallationEntry);
            } else {
                return;
            }
        } catch (InstallationException e) {
            installationsClient.notifyError(e);
            return;
        }
        synchronized (InstallationsClient.lock) {
            ConfigHolder configHolder = installationsClient.configHolder;
            configHolder.load();
            ResourceGuard acquire = ResourceGuard.acquire(configHolder.context);
            try {
                installationsClient.persistence.writeEntry(createEntry);
            } finally {
                if (acquire != null) {
                    acquire.releaseLock();
                }
            }
        }
        // Synchronizing on the client guards the listener set and the fid field. Listeners run
        // only when there is at least one and the fid differs between the old and new entry.
        synchronized (installationsClient) {
            if (!(installationsClient.listeners.size() == 0 || readInstallationEntry.getFid().equals(createEntry.getFid()))) {
                for (StateListener listener : (HashSet<StateListener>) installationsClient.listeners) {
                    createEntry.getFid();
                    listener.onStateChanged();
                }
            }
        }
        if (createEntry.hasFid()) {
            String fid = createEntry.getFid();
            synchronized (installationsClient) {
                installationsClient.fid = fid;
            }
        }
        // Checks run in order, errored first, then not valid, so an entry that is both is reported
        // only as errored.
        if (createEntry.isErrored()) {
            installationsClient.notifyError(new InstallationException());
        } else if (createEntry.isNotValid()) {
            installationsClient.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
        } else {
            installationsClient.notifySuccess(createEntry);
        }
    }

    public IdRefreshTask(InstallationsClient installationsClient, boolean forceRefresh) {
        this.installations = installationsClient;
        this.forceRefresh = forceRefresh;
    }
}
