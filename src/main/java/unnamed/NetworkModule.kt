/*
 * Creates the HTTP wiring: a TlsHttpClientFactory, and a RetrofitApiFactory built on a supplied
 * client factory.
 */
package unnamed

import ru.nortezo.mcc.http.HttpApiFactory

class NetworkModule {

    fun createHttpApiFactory(okHttpClientFactory: OkHttpClientFactory): HttpApiFactory {
        return RetrofitApiFactory(okHttpClientFactory)
    }

    fun createOkHttpClientFactory(): OkHttpClientFactory {
        return TlsHttpClientFactory()
    }
}
