/*
 * Creates a client that implements the given service type for a base URL, optionally with custom
 * client settings.
 */
package ru.nortezo.mcc.http

import kotlin.reflect.KClass

import unnamed.HttpClientSettings

interface HttpApiFactory {
    fun <T : Any> createApi(serviceClass: KClass<T>, baseUrl: String): T

    fun <T : Any> createApiWithConfig(
        serviceClass: KClass<T>,
        baseUrl: String,
        config: HttpClientSettings
    ): T
}
