/*
 * Maps a nullable Boolean to "1", "0" or null. A non-null value that is not a Boolean makes the
 * cast throw ClassCastException.
 */
package unnamed

internal class NullableBooleanStringMapper : SwitchStateMapper<String?> {

    override fun mapFrom(value: Any?): String? = when (value as Boolean?) {
        true -> "1"
        false -> "0"
        null -> null
    }

    private companion object
}
