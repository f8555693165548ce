/*
 * Groups static helpers callable from Java: string builder steps, a linear rescale and names for
 * small integer codes, plus a pass-through state transform.
 */
package unnamed

object StateReducer2 : StateTransformer {

    @JvmField
    val swappedOrder = intArrayOf(2, 1, 4, 3)

    @JvmStatic
    fun appendIntAndBuild(builder: StringBuilder, value: Int, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendListAndBuild(builder: StringBuilder, list: List<*>, suffix: Char): String {
        builder.append(list)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun startBuilder(prefix: String, value: Int, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(value).append(suffix)
    }

    @JvmStatic
    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return (value - origin) * scale + offset
    }

    @JvmStatic
    fun errorCorrectionLevelName(level: Int): String {
        // Codes 1 to 4 give L, M, Q and H; any other code throws NullPointerException.
        return when (level) {
            1 -> "L"
            2 -> "M"
            3 -> "Q"
            4 -> "H"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun resultStatusName(status: Int): String {
        // Unknown codes give the string "null", not a null reference.
        return when (status) {
            1 -> "OK"
            2 -> "TRANSIENT_ERROR"
            3 -> "FATAL_ERROR"
            else -> "null"
        }
    }

    @JvmStatic
    fun progressStatusName(status: Int): String {
        return when (status) {
            1 -> "IN_PROGRESS"
            2 -> "FINISHED"
            3 -> "FINISHED_WITH_ERROR"
            else -> "null"
        }
    }

    override fun applyTransform(
        state: PolicyComplianceViewState,
        reduce: (PolicyComplianceViewState) -> PolicyComplianceViewState
    ): PolicyComplianceViewState {
        // Applies the reducer to the state once and returns its result as is.
        return reduce(state)
    }

}
