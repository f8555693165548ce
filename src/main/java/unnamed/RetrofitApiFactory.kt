/*
 * Builds Retrofit service implementations for a base URL, using a Gson converter. Both public
 * entry points go through createService, and createApi supplies settings with an empty
 * trusted-certificate array.
 */
package unnamed

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.nortezo.mcc.http.HttpApiFactory
import java.security.cert.Certificate
import kotlin.reflect.KClass

/**
 * Fabric for creating API based on Retrofit with json-support
 */
internal class RetrofitApiFactory(
  private val okHttpClientFactory: OkHttpClientFactory
) : HttpApiFactory {

  /**
   * Creates service for provided API interface
   */
  private fun <T : Any> createService(
    url: String,
    settings: HttpClientSettings,
    clazz: KClass<T>,
  ): T {
    val retrofitBuilder = Retrofit.Builder()

    retrofitBuilder.baseUrl(url)

    // With serializeNulls, null properties are written as JSON null instead of being left out.
    val gson = GsonBuilder().serializeNulls().create()
    val converterFactory = GsonConverterFactory.create(gson)

    retrofitBuilder.addConverterFactory(converterFactory)

    // A custom OkHttp client is built only when certificate settings are present; otherwise
    // Retrofit uses its own default client.
    if (settings.authCertificateStore != null || settings.trustedCertificates.isNotEmpty()) {
      val client = okHttpClientFactory.create(settings)
      retrofitBuilder.client(client)
    }

    return retrofitBuilder.build().create(clazz.java)
  }

  override fun <T : Any> createApi(kClass: KClass<T>, url: String): T {
    return createService(url, HttpClientSettings(trustedCertificates = emptyArray<Certificate>()), kClass)
  }

  override fun <T : Any> createApiWithConfig(
    clazz: KClass<T>,
    url: String,
    settings: HttpClientSettings
  ): T {
    return createService(url, settings, clazz)
  }
}
