/*
 * Profile target naming a shortcut by integer id, read and written through
 * AssignableTargetGsonAdapter.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
data class ShortcutTarget(val id: Int) : ProfileTarget()
