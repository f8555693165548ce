package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.http.HttpApiFactory;
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;

/**
 * Dispatches to one of the modules' four-argument provider methods, chosen by caseId (the form of SwitchingProvider2).
 * Case 5: the MDM server's API factory (DaggerMdmComponent).
 */
public final class QuadSwitchingProvider implements Provider {
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final int caseId;

    public QuadSwitchingProvider(Object module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, int caseId) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.caseId = caseId;
    }

    @Override
    public final Object get() {
        switch (caseId) {
            case 5:
                return Objects.requireNonNull(((MdmModule) module).provideMdmHttpApiFactory((HttpApiFactory) firstProvider.get(), (GetTrustedCaCertificatesUseCase) secondProvider.get(), (CertificateParser) thirdProvider.get(), (MtlsCertificateProvider) fourthProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            default:
                throw new AssertionError(caseId);
        }
    }
}
