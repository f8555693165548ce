/*
 * Reads Knox KME enrollment data from a content provider. The payload column holds JSON whose
 * mdmProfileCustomData field is itself a JSON string, so it is parsed twice. readEnrollmentConfig
 * and readManagementStrategy each query the provider again through readKmePayload; nothing is
 * cached. Missing pieces throw, except the enrollment code and the strategy, which may be null.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.lifecycle.enrollment.data.enroll.dto.KmePayloadDto
import ru.nortezo.mcc.lifecycle.enrollment.data.enroll.dto.MdmProfileCustomDataDto
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.log.domain.logger.Logger

class KmeEnrollmentConfigReader(
    private val context: Context,
    strategyMapper: DeviceManagementStrategyMap,
) : KmeContentProviderConfigDataSource {
    private val strategyMapper: DeviceManagementStrategyMap = strategyMapper
    private val gson: Gson = Gson()

    override fun isKnoxPayloadPresent(): Boolean {
        val cursor = context.contentResolver.query(
            Uri.parse(KNOX_KMS_URI), null, null, null, null
        )
        // Returns false for a null cursor, an empty result, a missing column or a null value. It
        // returns true only when the first row holds a value, and use closes the cursor.
        return cursor?.use {
            if (!it.moveToFirst()) return@use false
            var present = false
            val index = cursor.getColumnIndex(KNOX_KMS_PAYLOAD_COLUMN)
            if (index >= 0) present = (if (cursor.isNull(index)) null else cursor.getShort(index)) != null
            present
        } ?: return false
    }

    @SuppressLint("Range")
    private fun readKmePayload(logger: Logger): KmePayloadDto {
        // A null cursor throws IllegalArgumentException, and use closes the cursor on every path.
        val cursor = context.contentResolver.query(
            Uri.parse(KNOX_KMS_URI), null, null, null, null
        ) ?: throw IllegalArgumentException("Knox KME content provider returned empty cursor")
        cursor.use { c ->
            cursor.moveToFirst()
            // A null payload value, or a null parse result, throws IllegalStateException.
            val jsonPayload = c.getString(c.getColumnIndex(KNOX_KMS_PAYLOAD_COLUMN))
                ?: throw IllegalStateException("Payload not found")
            logger.writeLine("Payload: $jsonPayload")

            val payload = gson.fromJson(jsonPayload, KmePayloadDto::class.java)
                ?: throw IllegalStateException("Payload not found")
            logger.writeLine("PayloadDto: $payload")
            return payload
        }
    }


    override fun readEnrollmentConfig(logger: Logger): EnrollmentConfig {
        logger.writeLine("Read config from KME content provider")
        val payload = readKmePayload(logger)
        // The nested custom data arrives as a string and needs a second Gson parse.
        val mdmProfileCustomDataJson = payload.mdmProfileCustomData
            ?: throw IllegalStateException("MDM profile custom data JSON not found")
        logger.writeLine("Custom data JSON: $mdmProfileCustomDataJson")
        val mdmProfileCustomData =
            gson.fromJson(mdmProfileCustomDataJson, MdmProfileCustomDataDto::class.java)
                ?: throw IllegalStateException("MDM profile custom data not found")

        // The custom-data server URL is preferred; payload.mdmUri is used, and logged, only when
        // it is null. If both are null, the method throws.
        val mdmServerUrl = mdmProfileCustomData.mdmServerUrl
            ?: payload.mdmUri?.also { logger.writeLine("MDM server URL: $it") }
            ?: throw IllegalStateException("MDM server URL not found")
        // The enrollment code is optional and passes through as null when absent.
        val enrollCode = mdmProfileCustomData.code?.also { logger.writeLine("Enrollment code: $it") }
        return EnrollmentConfig(
            AppUtils.buildHttpsUrl(mdmServerUrl),
            enrollCode
        )
    }

    override fun readManagementStrategy(logger: Logger): DeviceManagementStrategy? {
        logger.writeLine("Read strategy from KME content provider")
        val payload = readKmePayload(logger)
        val mdmProfileCustomDataJson = payload.mdmProfileCustomData
            ?: throw IllegalStateException("MDM profile custom data JSON not found")
        logger.writeLine("Custom data JSON: $mdmProfileCustomDataJson")
        val mdmProfileCustomData =
            gson.fromJson(mdmProfileCustomDataJson, MdmProfileCustomDataDto::class.java)
                ?: throw IllegalStateException("MDM profile custom data not found")
        // Returns null when no strategy is given; otherwise the KME value is converted through
        // strategyMapper.
        return mdmProfileCustomData.deviceManagementStrategy?.let { kmeStrategy ->
            logger.writeLine("KME Strategy: $kmeStrategy")
            strategyMapper.map(kmeStrategy)
        }
    }

    companion object {
        private const val KNOX_KMS_URI =
            "content://com.sec.enterprise.knox.cloudmdm.smdms.provider/launchparam"
        private const val KNOX_KMS_PAYLOAD_COLUMN = "KEY_APP_PAYLOAD"
    }
}
