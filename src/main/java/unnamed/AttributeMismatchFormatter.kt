/*
 * Builds a type-mismatch message from an attribute's key and expected type and the class actually
 * found.
 */
package unnamed

object AttributeMismatchFormatter : ((ConfigAttribute, Class<*>) -> String) {
    override fun invoke(
        attribute: ConfigAttribute,
        javaClass: Class<*>
    ): String = "${attribute.key}: expected ${attribute.type} but found $javaClass"
}
