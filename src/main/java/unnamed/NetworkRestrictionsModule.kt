/*
 * Wires the network-restriction storage. Two methods build direct-boot-aware lazy factories for
 * the mobile-data and Wi-Fi data sources through the shared FACTORY. Each names its own
 * preferences file and the object that turns SharedPreferences into the data source. Two more
 * methods wrap those factories in repository implementations, so a caller first obtains a factory
 * and then passes it to the matching repository method. The module holds no fields of its own.
 */
package unnamed

import android.content.Context
import unnamed.DirectBootLazyFactoryImpl.FACTORY
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.networkrestrictions.data.datasource.MobileDataRestrictionsDataSource
import ru.nortezo.mcc.networkrestrictions.data.datasource.WifiRestrictionsDataSource
import ru.nortezo.mcc.networkrestrictions.data.repository.MobileDataRestrictionsRepositoryImpl
import ru.nortezo.mcc.networkrestrictions.data.repository.WifiRestrictionsRepositoryImpl

class NetworkRestrictionsModule {
  companion object

  fun mobileDataFactory(
    context: Context,
    deviceInfo: DeviceInfo,
    bootInfoRepository: BootInfoRepository
  ): DirectBootAwareLazyFactory<MobileDataRestrictionsDataSource> {
    return FACTORY.create(
      context = context,
      deviceInfo = deviceInfo,
      bootInfoRepository = bootInfoRepository,
      mainDataSourceFileName = "cellular_settings_prefs",
      createDataSource = MobileDataSourceFactory
    )
  }

  /**
   * Same call shape as mobileDataFactory; only the preferences file name and the data-source
   * creator differ.
   */
  fun wifiDataFactory(
    context: Context,
    deviceInfo: DeviceInfo,
    bootInfoRepository: BootInfoRepository
  ): DirectBootAwareLazyFactory<WifiRestrictionsDataSource> {
    return FACTORY.create(
      context = context,
      deviceInfo = deviceInfo,
      bootInfoRepository = bootInfoRepository,
      mainDataSourceFileName = "wifi_settings_prefs",
      createDataSource = WifiDataSourceFactory
    )
  }

  /**
   * The repository receives the lazy factory itself, not a built data source, and is returned as
   * the MobileDataSetting type.
   */
  fun mobileDataRestrictionsRepository(
    mobileDataRestrictionsDataSourceFactory: DirectBootAwareLazyFactory<MobileDataRestrictionsDataSource>
  ): MobileDataSetting = MobileDataRestrictionsRepositoryImpl(mobileDataRestrictionsDataSourceFactory)

  /**
   * Callers see only the WifiRestrictionsRepository interface, not WifiRestrictionsRepositoryImpl.
   */
  fun wifiRestrictionsRepository(
    wifiRestrictionsDataSourceFactory: DirectBootAwareLazyFactory<WifiRestrictionsDataSource>
  ): WifiRestrictionsRepository = WifiRestrictionsRepositoryImpl(wifiRestrictionsDataSourceFactory)
}
