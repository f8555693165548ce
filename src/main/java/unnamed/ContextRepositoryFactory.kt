/*
 * Each call returns a new DisplaySettingsRepositoryImpl bound to the given context, with nothing
 * cached.
 */
package unnamed

import android.content.Context

class ContextRepositoryFactory {
    fun getInstance(context: Context): DisplaySettingsRepository {
        return DisplaySettingsRepositoryImpl(context)
    }
}
