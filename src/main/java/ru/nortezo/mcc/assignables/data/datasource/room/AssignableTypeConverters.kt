/*
 * Room converter that stores an Assignable as encrypted text. On write, the object is turned into
 * JSON with Gson and then encrypted by the Encryptor. On read, the text is decrypted first and
 * then parsed.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import javax.inject.Inject
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.security.domain.encryption.Encryptor
import unnamed.AppComponentHolder

class AssignableTypeConverters {

    private val gson: Gson by lazy { Gson() }

    init {
        // Injection runs in init, so encryptor is set before either convert overload can be called
        // on this instance.
        AppComponentHolder.component().inject(this)
    }

    @Inject
    lateinit var encryptor: Encryptor

    @TypeConverter
    fun convert(src: Assignable): String {
        val json = gson.toJson(src)

        return encryptor.encrypt(json)
    }

    @TypeConverter
    fun convert(src: String): Assignable {
        val decryptedJson = encryptor.decrypt(src)
        return gson.fromJson(decryptedJson, Assignable::class.java)
    }
}
