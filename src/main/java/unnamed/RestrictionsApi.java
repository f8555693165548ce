package unnamed;

/** The network restrictions component (RestrictionsComponent): the stored mobile-data and Wi-Fi restrictions. */
public interface RestrictionsApi {
    MobileDataSetting getRestrictions();

    WifiRestrictionsRepository getPolicy();
}
