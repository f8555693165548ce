package unnamed

/**
 * What a kiosk monitor item's view carries as its tag (under R.id.kiosk_monitor_item_tag).
 */
interface ItemTag
