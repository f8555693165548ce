/*
 * Identifies an assignable by type and aek, carrying id, checksum, version, url and orderIndex as
 * extra data.
 */
package ru.nortezo.mcc.assignables.model.entity

data class AssignableReference(
    val type: Int,
    val id: Int,
    val aek: Int,
    val checksum: String,
    val version: Int,
    val url: String,
    val orderIndex: Int = -1
) {
    /**
     * Only type and aek decide equality, so two references that differ in checksum, version or url
     * still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AssignableReference

        if (type != other.type) return false
        if (aek != other.aek) return false

        return true
    }

    /**
     * Combines the same two fields as equals so that equal references hash alike, for example type
     * 2 and aek 5 give 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + aek
        return result
    }



    override fun toString(): String {
        return "AssignableReference(type=$type, id=$id, aek=$aek, checksum=$checksum, " +
            "version=$version, url=$url, orderIndex=$orderIndex)"
    }
}
