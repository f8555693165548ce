package unnamed

import android.content.Context
import com.scottyab.rootbeer.RootBeer

/**
 * The root indicators [RootDetector] reads through RootBeer: the context whose package manager it asks,
 * and a binary looked up on RootBeer's paths.
 */
open class RootEnvironment(val context: Context) {
    fun hasBinary(name: String): Boolean = RootBeer(context).checkForBinary(name)
}

class RootIndicatorsChecker(context: Context) : RootEnvironment(context)
