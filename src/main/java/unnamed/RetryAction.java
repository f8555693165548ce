/*
 * A critical section that, when run, asks the owner's dispatcher to schedule the same request
 * again with the attempt number raised by one, then returns null.
 */
package unnamed;

public final class RetryAction implements CriticalSectionGuard.Section {

    public final RetryOwner owner;

    public final RetryRequest request;

    public final int attempt;

    public RetryAction(RetryOwner owner, RetryRequest request, int attempt) {
        this.owner = owner;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        owner.dispatcher.schedule(request, attempt + 1);
        return null;
    }
}
