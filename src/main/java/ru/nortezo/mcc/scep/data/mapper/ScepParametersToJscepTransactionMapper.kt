/*
 * Contract for deriving a jscep TransactionId from SCEP request parameters through the shared
 * ModelMapper interface.
 */
package ru.nortezo.mcc.scep.data.mapper

import org.jscep.transaction.TransactionId

import ru.nortezo.mcc.scep.model.ScepRequestParameters

import unnamed.ModelMapper

interface ScepParametersToJscepTransactionMapper : ModelMapper<ScepRequestParameters, TransactionId>
