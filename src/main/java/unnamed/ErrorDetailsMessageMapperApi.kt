package unnamed

import android.content.Context

interface ErrorDetailsMessageMapperApi {
    fun toErrorMessage(details: ScreenState, ctx: Context): String
}
