/*
 * Holds mutable per-app flags keyed by uid and container, so two instances that differ only in
 * forbidden or installed_by_safephone compare and hash as equal.
 */
package ru.nortezo.mcc.applications.model

data class LegacyAppFlags (
    var uid: String? = null,
    var installed_by_safephone: Boolean = false,
    var forbidden: Boolean = false,
    var container: Boolean = false
) {
    // Only uid and container take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyAppFlags) return false
        if (uid != other.uid) return false
        return container == other.container
    }

    override fun hashCode(): Int {
        // Matches equals by hashing only uid and container, and a null uid adds 0.
        return (uid?.hashCode() ?: 0) * 31 + container.hashCode()
    }
}
