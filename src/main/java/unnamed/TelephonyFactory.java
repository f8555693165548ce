/*
 * Provides one of two telephony objects from module, chosen by caseIndex: 0 builds a
 * MobileOperatorInfoDataSource from a TelephonyManager, and any other value builds a
 * TelephonyEventRepository from a TelephonyEventDataSource. Both branches read the single
 * managerProvider, and a null result becomes a NullPointerException.
 */
package unnamed;

import android.telephony.TelephonyManager;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.telephony.data.datasource.MobileOperatorInfoDataSource;
import ru.nortezo.mcc.telephony.data.datasource.TelephonyEventDataSource;

public final class TelephonyFactory implements Provider {
    /**
     * Its value is cast to TelephonyManager for case 0 and to TelephonyEventDataSource otherwise,
     * so it must match caseIndex.
     */
    public final Provider managerProvider;
    public final int caseIndex;
    public final TelephonyModule module;

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            case 0: {
                MobileOperatorInfoDataSource source = this.module.provideMobileOperatorInfoDataSource((TelephonyManager) this.managerProvider.get());
                Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
                return source;
            }
            default: {
                TelephonyEventRepository repository = this.module.provideTelephonyEventRepository((TelephonyEventDataSource) this.managerProvider.get());
                Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
                return repository;
            }
        }
    }

    public TelephonyFactory(TelephonyModule telephonyModule, Provider provider, int i) {
        this.caseIndex = i;
        this.module = telephonyModule;
        this.managerProvider = provider;
    }
}
