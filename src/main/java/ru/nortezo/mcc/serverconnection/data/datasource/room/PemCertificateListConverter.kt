package ru.nortezo.mcc.serverconnection.data.datasource.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.nortezo.mcc.security.model.certificate.PemCertificate

/**
 * Stores a certificate list as the JSON its Gson adapter writes.
 */
internal class PemCertificateListConverter {

    private val gson = Gson()

    @TypeConverter
    fun toJson(certificates: List<PemCertificate>): String = gson.toJson(certificates)

    @TypeConverter
    fun fromJson(json: String): List<PemCertificate> =
        gson.fromJson(json, object : TypeToken<List<PemCertificate>>() {}.type)
}
