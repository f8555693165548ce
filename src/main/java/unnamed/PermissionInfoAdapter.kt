/*
 * Shows a list of permission rows and footer rows in a RecyclerView. Callers set items, and
 * optionally a click listener and a description provider, before the list is bound.
 * getItemViewType maps PermissionInfo to 0 and NoPermission to 1, and onCreateViewHolder inflates
 * a row or a footer binding from that code. onBindViewHolder then fills the title and description
 * by matching the permission's signature string against a fixed set of values. A description id
 * from the provider, when present, replaces the built-in description text.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PermissionInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "PermissionInfoAdapter";

    /**
     * Receives the PermissionSignature of a tapped row and is installed through
     * permissionClickListener.
     */
    fun interface PermissionClickListener {
        fun onPermissionClick(signature: PermissionSignature);
    }

    /**
     * Returns a plurals resource id for a signature, or null so that the adapter falls back to its
     * built-in description.
     */
    fun interface DescriptionProvider {
        fun getDescription(signature: PermissionSignature): Int?;
    }

    /**
     * Assigning a new list does not notify the RecyclerView by itself; getItemCount and
     * onBindViewHolder read this property directly.
     */
    var items: List<PermissionUiItem> = emptyList();
    var permissionClickListener: PermissionClickListener? = null;
    var descriptionProvider: DescriptionProvider? = null;

    /**
     * Derives the row id from the permission's hashCode widened to Long, so two permissions with
     * equal hash codes get the same id.
     */
    override fun getItemId(position: Int): Long {
        return (items[position] as PermissionUiItem.PermissionInfo).permission.hashCode().toLong();
    }

    /**
     * The when has no else branch, so it covers exactly the two PermissionUiItem cases, and
     * onCreateViewHolder relies on these same two codes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PermissionUiItem.PermissionInfo -> 0;
            is PermissionUiItem.NoPermission -> 1;
        }
    }

    /**
     * Any view type other than 0 produces the footer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = PermissionRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            );
            PermissionViewHolder(binding, binding.root);
        } else {
            val binding = FooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            );
            FooterViewHolder(binding, binding.root);
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position];
        if (getItemViewType(position) == 0) {
            val permissionViewHolder = holder as PermissionViewHolder;
            val permissionInfo = item as PermissionUiItem.PermissionInfo;
            // Copies the mutable properties into locals so that the values used below stay fixed
            // for the rest of this bind and can be smart-cast.
            val permissionClickListener = permissionClickListener;
            val descriptionProvider = descriptionProvider;

            ConsoleLogger.debug(TAG, "bind ${permissionInfo}");

            // A signature outside this list gets an empty title, and each listed signature maps to
            // its own string resource.
            permissionViewHolder.binding.titleView.setText(
                when (permissionInfo.permission.signature) {
                    "Autostart" ->
                        permissionViewHolder.root.context.getString(2131886528);
                    "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" ->
                        permissionViewHolder.root.context.getString(2131886529);
                    "android.permission.MANAGE_EXTERNAL_STORAGE" ->
                        permissionViewHolder.root.context.getString(2131886546);
                    "android.permission.READ_PHONE_STATE" ->
                        permissionViewHolder.root.context.getString(2131886530);
                    "android.permission.ACCESS_FINE_LOCATION" ->
                        permissionViewHolder.root.context.getString(2131886547);
                    "android.permission.ACCESS_BACKGROUND_LOCATION" ->
                        permissionViewHolder.root.context.getString(2131886548);
                    "android.permission.SYSTEM_ALERT_WINDOW" ->
                        permissionViewHolder.root.context.getString(2131886549);
                    "android.permission.WRITE_SETTINGS" ->
                        permissionViewHolder.root.context.getString(2131886550);
                    else -> "";
                }
            );

            // A null provider and a null result from the provider both fall through to the
            // built-in descriptions below.
            val description = descriptionProvider?.getDescription(permissionInfo.permission);

            // Quantity 1 selects the singular form of the provider's plurals resource.
            permissionViewHolder.binding.descriptionView.setText(
                description?.let {
                    // the descriptions are plurals (location permissions)
                    permissionViewHolder.root.context.resources.getQuantityString(description, 1)
                } ?: when (permissionInfo.permission.signature) {
                    "Autostart" ->
                        permissionViewHolder.root.context.getString(2131886531);
                    "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" ->
                        permissionViewHolder.root.context.getString(2131886532);
                    "android.permission.MANAGE_EXTERNAL_STORAGE" ->
                        permissionViewHolder.root.context.getString(2131886534);
                    "android.permission.READ_PHONE_STATE" ->
                        permissionViewHolder.root.context.getString(2131886533);
                    "android.permission.ACCESS_FINE_LOCATION" ->
                        permissionViewHolder.root.context.getString(2131886536);
                    "android.permission.ACCESS_BACKGROUND_LOCATION" ->
                        permissionViewHolder.root.context.getString(2131886537);
                    "android.permission.SYSTEM_ALERT_WINDOW" ->
                        permissionViewHolder.root.context.getString(2131886544);
                    "android.permission.WRITE_SETTINGS" ->
                        permissionViewHolder.root.context.getString(2131886545);
                    else -> "";
                }
            );

            // ClickHandler receives the listener copied at bind time, so a listener set later
            // takes effect only after the row is bound again.
            permissionViewHolder.binding.rootLayout.setOnClickListener(ClickHandler(permissionClickListener, permissionInfo, 0));
        } else {
            // The footer text is fixed and does not depend on the NoPermission item's content.
            val footerViewHolder = holder as FooterViewHolder;

            footerViewHolder.binding.descriptionView.setText(
                footerViewHolder.root.context.getString(2131886551)
            );
        }
    }

    override fun getItemCount(): Int {
        return items.size;
    }

    /**
     * Keeps the generated binding alongside its root view so that bind code reaches child views
     * through the binding's properties.
     */
    class PermissionViewHolder(val binding: PermissionRowBinding, val root: View) :
        RecyclerView.ViewHolder(root);

    class FooterViewHolder(val binding: FooterBinding, val root: View) :
        RecyclerView.ViewHolder(root);
}
