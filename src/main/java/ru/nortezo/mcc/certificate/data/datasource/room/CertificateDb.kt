/*
 * Room database declaration whose certificate DAO accessor is implemented by Room's generated
 * subclass.
 */
package ru.nortezo.mcc.certificate.data.datasource.room

import androidx.room.RoomDatabase

import unnamed.BaseCertificateDao

internal abstract class CertificateDb : RoomDatabase() {

  abstract val certificateDao: BaseCertificateDao

  companion object
}
