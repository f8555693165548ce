/*
 * Abstract base for certificate forms, deserialized through a type-dispatching Gson adapter.
 */
package ru.nortezo.mcc.security.model.certificate

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(CertificateGsonAdapter::class)
abstract class Certificate
