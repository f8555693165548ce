package unnamed

import okhttp3.OkHttpClient

/**
 * Builds the OkHttp client for the given TLS settings (client key, trusted certificates).
 */
interface OkHttpClientFactory {
    fun create(settings: HttpClientSettings): OkHttpClient
}
