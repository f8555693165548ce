/*
 * Derives the jscep TransactionId by digesting the entity key pair's public key with SHA-1; the
 * requester key pair plays no part.
 */
package ru.nortezo.mcc.scep.data.mapper

import org.jscep.transaction.TransactionId

import ru.nortezo.mcc.scep.model.ScepRequestParameters

class ScepParametersToJscepTransactionMapperImpl : ScepParametersToJscepTransactionMapper {
  override fun map(entity: ScepRequestParameters): TransactionId = TransactionId.createTransactionId(entity.entityKeyPair.public, "SHA-1")
}
