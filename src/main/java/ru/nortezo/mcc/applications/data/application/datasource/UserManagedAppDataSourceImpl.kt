/*
 * Abstract base without members, exposed by the Room database as its data source.
 */
package ru.nortezo.mcc.applications.data.application.datasource

abstract class UserManagedAppDataSourceImpl : UserManagedAppDataSource
