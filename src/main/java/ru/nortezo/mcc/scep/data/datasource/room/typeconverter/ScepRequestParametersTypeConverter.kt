/*
 * Room converter that stores ScepRequestParameters as encrypted JSON. Writing maps the parameters
 * to a ScepRequestParametersWrapper, serializes the wrapper with Gson and encrypts the text.
 * Reading decrypts, parses a wrapper and maps it back. Both injected fields are set in init, so
 * they are ready before Room calls either method.
 */
package ru.nortezo.mcc.scep.data.datasource.room.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import javax.inject.Inject
import ru.nortezo.mcc.scep.data.mapper.ScepRequestParametersToWrapperMapper
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepRequestParametersWrapper
import ru.nortezo.mcc.security.domain.encryption.Encryptor
import unnamed.AppComponentHolder

class ScepRequestParametersTypeConverter {

    init {
        AppComponentHolder.component().inject(this)
    }

    @Inject
    lateinit var encryptor: Encryptor

    @Inject
    lateinit var scepRequestParametersToWrapperMapper: ScepRequestParametersToWrapperMapper

    @TypeConverter
    fun fromJson(json: String): ScepRequestParameters {
        // Gson parses the wrapper type rather than ScepRequestParameters directly, and the mapper
        // then rebuilds the model.
        return scepRequestParametersToWrapperMapper.mapFrom(
            gson.fromJson(encryptor.decrypt(json), ScepRequestParametersWrapper::class.java)
        )
    }

    @TypeConverter
    fun toJson(scepRequestParameters: ScepRequestParameters): String {
        return encryptor
            .encrypt(gson.toJson(scepRequestParametersToWrapperMapper.mapTo(scepRequestParameters)))
    }

    private val gson by lazy { Gson() }
}
