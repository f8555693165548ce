/*
 * Declares a named key-value store: typed reads that fall back to a default or return null for
 * absent keys, key checks, writes of single values and lists, deletion, and a combined
 * write-or-delete by nullability.
 */
package ru.nortezo.mcc.util.sharedprefs

import kotlin.reflect.KClass

interface SharedPrefsDataSource {

    fun <T : Any> commit(name: String, value: T)

    fun <T : Any> get(name: String, defaultValue: T): T

    fun <T : Any> getIfExist(name: String, defaultValue: T): T?

    fun <T : Any> getIfExist(name: String, clazz: KClass<T>): T?

    fun <T : Any> getList(name: String, classOfT: Class<T>): List<T>

    fun hasKey(name: String): Boolean

    fun <T : Any> put(name: String, value: T)

    fun <T : Any> putList(name: String, value: List<T>)

    fun delete(name: String)

    fun <T : Any> putOrDelete(name: String, value: T?)
}
