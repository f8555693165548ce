package unnamed

import com.symbol.emdk.EMDKResults

/** Turns the result of an EMDK profile call into the error it reports, or null on success. */
interface ZebraResultMapper {
    fun map(emdkResults: EMDKResults): Exception?
}
