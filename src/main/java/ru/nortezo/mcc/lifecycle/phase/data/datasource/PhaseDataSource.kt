/*
 * Marker type over the shared-preferences data source that adds no members of its own.
 */
package ru.nortezo.mcc.lifecycle.phase.data.datasource

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

interface PhaseDataSource : SharedPrefsDataSource
