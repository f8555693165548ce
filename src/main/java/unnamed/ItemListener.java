/*
 * Callback notified when a ListItem is added or removed.
 */
package unnamed;

public interface ItemListener {

    void onItemAdded(ListItem listItem);

    void onItemRemoved(ListItem listItem);
}
