/*
 * Passes APN id reads and writes straight to a data source taken from the factory, and keeps no
 * value of its own.
 */
package ru.nortezo.mcc.apn.data.repository

import ru.nortezo.mcc.apn.data.datasource.ApnDataSource
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import unnamed.ApnRepository

class ApnRepositoryImpl
    constructor(
        private val dsFactory: DirectBootAwareLazyFactory<ApnDataSource>,
    ) : ApnRepository {
        // Taken from the factory anew on every access and never held in a field.
        private val ds: ApnDataSource
            get() = dsFactory.get()

        override var apnId: Int
            get() = ds.apnId
            set(value) {
                ds.apnId = value
            }
    }
