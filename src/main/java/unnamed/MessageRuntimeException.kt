/*
 * A runtime exception whose message is required and never null.
 */
package unnamed

class MessageRuntimeException(override val message: String) : RuntimeException()
