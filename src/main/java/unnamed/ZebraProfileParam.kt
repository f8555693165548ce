/*
 * One name-value string pair, compared and hashed by both fields.
 */
package unnamed

data class ZebraProfileParam(
    val name: String,
    val value: String,
)
