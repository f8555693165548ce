/*
 * Base model for an assignable: id, version, aek, checksum, type code, and optional url, order and
 * substitution version. Identity rests only on type and aek, so two assignables that differ in
 * version or checksum compare equal.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.policies.domain.model.Policy

@JsonAdapter(AssignableGsonAdapter::class)
open class Assignable(
    open val id: Int,
    open val version: Int,
    open val aek: Int,
    open val checksum: String,
    open val type: Int,
    open val url: String?,
    open var orderIndex: Int?,
    open var substVersion: Int?) {

    /**
     * Placeholder for subclasses.
     * */
    open val policies: List<Policy> get() = listOf()

    open val isValid: Boolean get() = true

    companion object {
        const val PROFILE = 1
        const val APP_CONFIG = 2
        const val APP_RULE = 3

        /**
         * Maps the type code to a label; e.g. 2 gives "APP_CFG", while 7 gives "UNKNOWN_TYPE(7)".
         */
        fun typeName(type: Int?) =
            when (type) {
                PROFILE -> "PROFILE"
                APP_CONFIG -> "APP_CFG"
                APP_RULE -> "APP_RULE"
                else -> "UNKNOWN_TYPE($type)"
            }

    }

    override fun toString(): String = "Assignable(type=${typeName(type)}, aek=$aek, checksum=$checksum, url=$url, substVersion=$substVersion)"

    open fun toShortString(): String = buildString {
        append("Assignable(type=")
            .append(typeName(type))
            .append(", aek=")
            .append(aek)
            .append(", checksum=")
            .append(checksum)
            .append(')')
    }

    /**
     * Uses only type and aek, matching equals; e.g. type 3 and aek 10 give 31*3+10 = 103.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + aek
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so a base Assignable never equals a subclass instance with the
        // same type and aek.
        if (other?.javaClass != javaClass) return false

        other as Assignable

        if (type != other.type) return false
        if (aek != other.aek) return false

        return true
    }


    /**
     * Always builds a plain Assignable, even on a subclass, so subclass state is lost and policies
     * falls back to the empty default.
     */
    fun copyAssignable(
        id: Int = this.id,
        version: Int = this.version,
        aek: Int = this.aek,
        checksum: String = this.checksum,
        type: Int = this.type,
        url: String? = this.url,
        orderIndex: Int? = this.orderIndex,
        substVersion: Int? = this.substVersion,
    ): Assignable = Assignable(id, version, aek, checksum, type, url, orderIndex,
        substVersion)
}
