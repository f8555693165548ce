/*
 * Offers three entry points that each pass a fixed command sequence to the inherited
 * executeCommands; two of them begin with BackToScreen.
 */
package unnamed;

public final class SignedDataBuilder extends SignerBuilderBase {

    public final void addDefaultSigners() {
        executeCommands(new BackToScreen(), new DefaultSignerAction());
    }

    public final void addSigner(Screen screen) {
        executeCommands(new ForwardEvent(screen));
    }

    public final void addSignerWithDefaults(Screen screen) {
        executeCommands(new BackToScreen(), new ReplaceScreenAction(screen));
    }
}
