/*
 * Renders each emitted permissions view state into the fragment by logging it, replacing the
 * adapter items and redrawing the whole list.
 */
package unnamed

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

internal class PermissionStateCollector(private val fragment: PermissionInfoFragment) :
    FlowCollector<PermissionsInfoViewState> {

    override suspend fun emit(value: PermissionsInfoViewState) {
        Logger.debug("PermissionInfoFragment", "update viewState=$value")
        fragment.adapter.items = value.permissionUiItems
        // The item list is swapped wholesale with no diffing, so the full list is redrawn.
        fragment.adapter.notifyDataSetChanged()
        // The root is visible only while the item list is empty.
        fragment.binding.root.isVisible = value.permissionUiItems.isEmpty()
    }
}
