package unnamed

/**
 * The app-management restrictions lifted while an install (setSelected, then setVisible) or an
 * uninstall (setEnabled, then setLocked) runs; implemented by AppRestrictionPolicy.
 */
typealias AppsManagementRestrictionsPolicy = ToggleControl
