/*
 * Pairs an optional key with an optional attribute type; either may be null.
 */
package unnamed

data class ConfigAttribute(
    val key: String?,
    val type: AttributeType?
)
