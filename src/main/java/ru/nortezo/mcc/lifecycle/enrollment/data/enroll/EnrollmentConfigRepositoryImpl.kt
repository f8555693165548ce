/*
 * Offers two separate ways to load the enrollment configuration, each handing off to its own data
 * source. It never combines the two or falls back from one to the other, so the caller picks which
 * source to read.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.enroll

import ru.nortezo.mcc.lifecycle.enrollment.data.enroll.datasource.ExtrasConfigDataSource
import ru.nortezo.mcc.lifecycle.enrollment.data.enroll.datasource.FileConfigDataSource
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig

import unnamed.EnrollmentConfigRepository

class EnrollmentConfigRepositoryImpl(
    private val extrasConfigDataSource: ExtrasConfigDataSource,
    private val fileConfigDataSource: FileConfigDataSource
) : EnrollmentConfigRepository {
    override fun getFromExtras(): EnrollmentConfig = extrasConfigDataSource.getConfig()
    override fun getFromFile(): EnrollmentConfig = fileConfigDataSource.getConfig()
}
