/*
 * Contract for building a signed PKCS#10 certification request from the SCEP server config and the
 * request parameters; OperatorCreationException is imported under the alias
 * SignerCreationException and declared alongside IOException.
 */
package ru.nortezo.mcc.scep.data.mapper

import java.io.IOException

import org.bouncycastle.pkcs.PKCS10CertificationRequest

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepServerConfig

import org.bouncycastle.operator.OperatorCreationException as SignerCreationException

interface ScepServerConfigToCertificationRequestMapper { @Throws(IOException::class, SignerCreationException::class) fun map(scepServerConfig: ScepServerConfig, scepRequestParameters: ScepRequestParameters): PKCS10CertificationRequest }
