package unnamed

/** The Bundle value type a configuration attribute must have. */
enum class AttributeType {
    Boolean, BooleanArray, Byte, ByteArray, Short, ShortArray, Int, IntArray, Long, LongArray,
    Float, FloatArray, Double, DoubleArray, String, StringArray
}
