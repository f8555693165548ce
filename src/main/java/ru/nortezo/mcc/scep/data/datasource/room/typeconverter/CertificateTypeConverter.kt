/*
 * Room converter between Certificate and a stored string. toJson serializes with Gson and then
 * passes the text through the injected Encryptor. fromJson undoes those steps in reverse order, so
 * it expects strings produced by toJson; init injects the encryptor before either method can run.
 */
package ru.nortezo.mcc.scep.data.datasource.room.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import javax.inject.Inject
import ru.nortezo.mcc.security.domain.encryption.Encryptor
import ru.nortezo.mcc.security.model.certificate.Certificate
import unnamed.AppComponentHolder

class CertificateTypeConverter {

    init {
        AppComponentHolder.component().inject(this)
    }

    @Inject
    lateinit var encryptor: Encryptor

    @TypeConverter
    fun fromJson(json: String): Certificate {
        return gson.fromJson(encryptor.decrypt(json), Certificate::class.java)
    }

    @TypeConverter
    fun toJson(certificate: Certificate): String {
        return encryptor.encrypt(gson.toJson(certificate))
    }

    private val gson by lazy { Gson() }
}
