/*
 * Contract for building the enrollment configuration from admin extras values.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.enroll.datasource

import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig

interface ExtrasConfigDataSource {
    fun getConfig(): EnrollmentConfig
}
