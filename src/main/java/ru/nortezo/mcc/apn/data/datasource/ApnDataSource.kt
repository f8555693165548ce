/*
 * Declares the stored APN id that implementations read and write.
 */
package ru.nortezo.mcc.apn.data.datasource

interface ApnDataSource {
    var apnId: Int
}
