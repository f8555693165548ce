package ru.nortezo.mcc.directboot.framework.factory

/**
 * Covariant in T, so a factory of a subtype can stand in for a supertype factory.
 */
interface DirectBootAwareLazyFactory<out T> {

    /**
     * @return instance available before unlocking the device
     * */
    fun getBeforeUnlock(): T?

    /**
     * @return instance available after unlocking the device
     * */
    fun getAfterUnlock(): T?

    /**
     * @return instance that switches between [getBeforeUnlock] and [getAfterUnlock]
     * */
    fun get(): T
}
