package unnamed;

/**
 * What the device offers of Samsung Knox: API level, access, permissions, container. The callers
 * read it under several names; each name below is answered from the few facts an implementation
 * gives (KnoxInfoProvider).
 */
public interface KnoxInfo {

    boolean isKnoxAccessible();

    /** The Knox API level, -1 when it cannot be read. */
    int getApiLevel();

    boolean isWarrantyIntact();

    boolean hasKnoxPermissions();

    String getSerialNumber2();

    /** The id of the Knox container, -1 when there is none. */
    int getContainerId();

    String getKnoxVersionName();

    boolean isKnoxSupported();

    boolean isContainerSupported();

    // A Knox device: the Knox API answers with a level.
    default boolean isSupported() { return isKnoxSupported(); }

    default boolean isKnoxDevice() { return isKnoxSupported(); }

    default boolean isKnox() { return isKnoxSupported(); }

    // Knox can be used: a Knox device whose policy calls go through.
    default boolean isKnoxAvailable() { return isKnoxSupported() && isKnoxAccessible(); }

    default boolean isAvailable() { return isKnoxAvailable(); }

    default boolean isEnabled() { return isKnoxAvailable(); }

    default boolean isKnoxEnabled() { return isKnoxAvailable(); }

    default boolean isActive() { return isKnoxAvailable(); }

    default boolean isKnoxActive() { return isKnoxAvailable(); }

    default boolean isKnoxReady() { return isKnoxAvailable(); }

    default boolean isKnoxApiAvailable() { return isKnoxAvailable(); }

    default boolean isStandardApiAccessible() { return isKnoxAvailable(); }

    default boolean isCompliant() { return isKnoxAvailable(); }

    // Without Knox the app draws over other apps itself.
    default boolean isOverlayNeeded() { return !isKnoxAvailable(); }

    // The licence grants the Knox permissions.
    default boolean isLicensed() { return hasKnoxPermissions(); }

    default boolean hasPremiumLicense() { return hasKnoxPermissions(); }

    default boolean isKnoxPrivileged() { return hasKnoxPermissions(); }

    default boolean isKnoxPrivilegeGranted() { return hasKnoxPermissions(); }

    // A licensed, usable Knox goes before the owner APIs.
    default boolean isPreferred() { return isKnoxAvailable() && hasKnoxPermissions(); }

    default boolean isKnoxWarrantyIntact() { return isWarrantyIntact(); }

    default int knoxApiLevel() { return getApiLevel(); }

    default int getKnoxApiLevel() { return getApiLevel(); }

    default int knoxVersion() { return getApiLevel(); }

    default int version() { return getApiLevel(); }

    default String getVersion() { return getKnoxVersionName(); }

    default String getVersionName() { return getKnoxVersionName(); }

    default String deviceSerial() { return getSerialNumber2(); }

    default int containerId() { return getContainerId(); }

    default int getLegacyContainerId() { return getContainerId(); }

    default boolean isContainerCreated() { return isContainerSupported(); }

    default boolean isKnoxContainer() { return isContainerSupported(); }

    // The legacy container API (EnterpriseKnoxManager containers) ends with Knox 3.0, API level 24.
    default boolean isLegacyContainerApiAvailable() { return isContainerSupported() && getApiLevel() < 24; }
}
