/*
 * Runnable that calls refresh on its InstallationsClient with flag, which the constructor always
 * sets to false.
 */
package unnamed;

public final class NotifyRunnable implements Runnable {

    public final InstallationsClient target;
    public final boolean flag;

    public NotifyRunnable(InstallationsClient target) {
        this.target = target;
        this.flag = false;
    }

    @Override
    public final void run() {
        target.refresh(flag);
    }
}
