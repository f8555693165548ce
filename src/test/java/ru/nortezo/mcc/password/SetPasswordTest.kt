package ru.nortezo.mcc.password

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import androidx.room.Room
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.password.domain.model.exception.PasswordTokenNotActiveException
import ru.nortezo.mcc.security.data.database.EncryptedDb
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSourceImpl
import ru.nortezo.mcc.security.domain.encryption.Encryptor
import unnamed.AdminPasswordApi
import unnamed.Base64UtilsImpl
import unnamed.DeviceMonitorInfo
import unnamed.Injector
import unnamed.KnoxContainerPasswordApiImpl
import unnamed.KnoxInfoProvider
import unnamed.KnoxResetPasswordManager
import unnamed.PasswordPolicyImpl
import unnamed.StandardPasswordSettingsPolicy
import unnamed.PasswordSettingsPolicyFactory
import unnamed.PasswordTokenStore
import unnamed.ResetPasswordTokenManagerImpl
import unnamed.ResetPasswordUseCaseImpl

/**
 * Set password (with the token the server sends or the stored one): the reset use case sets
 * the device owner's password through DevicePolicyManager's reset password token.
 */
@RunWith(RobolectricTestRunner::class)
class SetPasswordTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val admin = AdminReceiver.getAdminComponent(context)
    private val base64 = Base64UtilsImpl()

    // the keystore-backed encryptor is not in the build (no AndroidKeyStore under Robolectric)
    private val plain = object : Encryptor {
        override fun encrypt(data: String, alias: String?) = data
        override fun decrypt(data: String, alias: String?) = data
    }
    private val db = Room.inMemoryDatabaseBuilder(context, EncryptedDb::class.java).allowMainThreadQueries().build()
    private val encrypted = EncryptedDataSourceImpl(plain, db.encryptedDataSource)
    private val tokenStore = PasswordTokenStore(base64, object : DirectBootAwareLazyFactory<EncryptedDataSource> {
        override fun getBeforeUnlock() = encrypted
        override fun getAfterUnlock() = encrypted
        override fun get() = encrypted
    })

    private val monitorInfo = DeviceMonitorInfo(context)
    private val settings = object : PasswordSettingsPolicyFactory {
        override fun create(apiResolutionStrategy: FrameworkApiResolutionStrategy, isManagedProfile: Boolean) =
            StandardPasswordSettingsPolicy(context, monitorInfo, isManagedProfile)
    }
    private val policy = PasswordPolicyImpl(
        context,
        KnoxInfoProvider(context),
        ResetPasswordTokenManagerImpl(context),
        KnoxResetPasswordManager(context),
        AdminPasswordApi(context),
        KnoxContainerPasswordApiImpl(context),
        settings
    )
    private val useCase = ResetPasswordUseCaseImpl(
        policy, tokenStore, base64, Injector.configurationComponent.monitorSettingsRepository
    )

    @After
    fun close() = db.close()

    @Test
    fun passwordIsSetWithTheServersTokenOrTheStoredOne() {
        shadowOf(dpm).setDeviceOwner(admin)
        val token = ByteArray(64) { (it * 7 + 3).toByte() }
        // the token is activated and stored as the token policy does; the user's unlock makes it active
        assertTrue(policy.activatePasswordToken(token, false))
        tokenStore.savePasswordToken(token)
        shadowOf(dpm).activateResetToken(admin)

        useCase.execute(container = false, password = "1379", token = base64.encodeBytes(token, true, true))
        assertEquals("1379", shadowOf(dpm).lastSetPassword)

        useCase.execute(container = false, password = "2468", token = null)
        assertEquals("2468", shadowOf(dpm).lastSetPassword)

        // an empty password clears it; the password policies are then looked up to be applied again (off the main thread, as the
        // command receiver runs it)
        Executors.newSingleThreadExecutor().submit { useCase.execute(container = false, password = "", token = null) }.get()
        assertEquals("", shadowOf(dpm).lastSetPassword)
    }

    @Test
    fun tokenNotYetActiveIsRefused() {
        shadowOf(dpm).setDeviceOwner(admin)
        // the device has a password: a new token waits for the user's confirmation
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val token = ByteArray(64) { it.toByte() }
        policy.activatePasswordToken(token, false)

        val refused = runCatching {
            useCase.execute(container = false, password = "1379", token = base64.encodeBytes(token, true, true))
        }
        assertTrue(refused.exceptionOrNull() is PasswordTokenNotActiveException)
        assertEquals(null, shadowOf(dpm).lastSetPassword)
    }
}
