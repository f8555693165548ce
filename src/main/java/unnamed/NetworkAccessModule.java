package unnamed;

/**
 * The inventory's network component; the device admin receiver hands it a pending system update.
 */
public interface NetworkAccessModule {
    void handleSystemUpdate();
}
