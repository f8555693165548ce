/*
 * Abstract base for target-to-certificate stores, with every method left to subclasses.
 */
package ru.nortezo.mcc.assignables.data.datasource

abstract class TargetToCertificateDataSourceImpl : TargetToCertificateDataSource
