/*
 * Generic single-method interface whose get() yields a value of type T.
 */
package ru.nortezo.mcc.common

interface CommonFactory<T> {

    fun get(): T
}
