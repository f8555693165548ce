/*
 * Stores the device IMEI and serial under fixed keys in a data source reachable before user
 * unlock.
 */
package unnamed

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

class ImeiSerialStorage(private val dsFactory : DirectBootAwareLazyFactory<SharedPrefsDataSource>):AuthPreferences {
    /**
     * Fetched on every access; when the factory gives null, writes are skipped and reads return
     * null.
     */
    private val source
        get() = dsFactory.run { getBeforeUnlock() }
    override fun setSerial(s:String?) { source?.putOrDelete("serial",s)
}

 override fun setImei(s:String?){source?.putOrDelete("imei",s)
}

  override fun getImei(): String?{
      return source
                ?.getIfExist("imei", "undefined")
    }

    override fun getSerial():String?{val s=source
      return s?.getIfExist("serial","undefined")}

private companion object{}}
