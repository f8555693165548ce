package ru.nortezo.mcc.applications.model

import unnamed.NaturalOrderComparator

data class AppVersion(
        val name: String,
        val code: Int
) : Comparable<AppVersion> {

    override fun compareTo(other: AppVersion): Int {
        val c1 = code
        val c2 = other.code
        // A stub or equal version code falls back to comparing the version names
        return if (c1 == VERSION_CODE_STUB || c2 == VERSION_CODE_STUB || c1 == c2) {
            NaturalOrderComparator().compare(name, other.name)
        } else {
            c1.compareTo(c2)
        }
    }

    companion object {

        const val VERSION_CODE_STUB = 100500

        /**
         * Code -1 sorts below every non-negative code, except against VERSION_CODE_STUB, where the
         * names decide instead.
         */
        val undefinedAppVersion = AppVersion("undefined", -1)
    }
}
