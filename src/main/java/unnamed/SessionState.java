/*
 * ValueHolder for an AutoResolutionResult that can be created empty or with a starting value.
 */
package unnamed;

public final class SessionState extends ValueHolder<AutoResolutionResult> {
	public SessionState() {
	}

	public SessionState(AutoResolutionResult initialValue) {
		super(initialValue);
	}
}
