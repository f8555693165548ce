/*
 * Marks the shared-preferences storage for Wi-Fi restriction settings and adds no members of its
 * own.
 */
package ru.nortezo.mcc.networkrestrictions.data.datasource

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

interface WifiRestrictionsDataSource : SharedPrefsDataSource
