/*
 * Builds an EncryptionManager from the given context and Knox info.
 */
package unnamed

import android.content.Context

internal class KnoxInfoFactory {

    fun create(context: Context, knoxInfo: KnoxInfo): EncryptionManager {
        return EncryptionManager(context, knoxInfo)
    }
}
