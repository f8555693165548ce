/*
 * Defines the remote fetch of one Assignable from the reference that points to it, declared as
 * able to throw MdmServerException.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableReference
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

interface RemoteAssignableDataSource {

    @Throws(MdmServerException::class)
    suspend fun fetchAssignable(reference: AssignableReference, id: Long): Assignable

}
