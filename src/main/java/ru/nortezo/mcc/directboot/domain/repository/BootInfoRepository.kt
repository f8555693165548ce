/*
 * Contract for reading and storing a single boot-completed flag.
 */
package ru.nortezo.mcc.directboot.domain.repository

interface BootInfoRepository {

    fun isBootCompleted(): Boolean

    fun setBootCompleted(completed: Boolean)

}
