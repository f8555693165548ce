package unnamed

/** The values of an enum kept as its 1-based ordinals: of(n) gives 1..n in declaration order. */
object OrdinalValues {
    @JvmStatic
    fun of(count: Int): IntArray = IntArray(count) { it + 1 }
}
