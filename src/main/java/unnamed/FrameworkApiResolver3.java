package unnamed;

import java.util.List;

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy;

/**
 * Implementations choose among owner, Knox, Zebra and system variants of one framework API. Only
 * resolveApi and resolveApis also take a non-platform default, and resolveApis takes no strategy.
 */
public interface FrameworkApiResolver3 {

    /**
     * Resolves a single framework API implementation.
     *
     * @param ownerApi framework API owner implementation
     * @param knoxApi Knox API implementation
     * @param zebraApi Zebra API implementation
     * @param systemApi system API implementation
     * @param strategyConfig implementation resolution strategy
     * @return resolved API object
     */
    Object resolve(Object ownerApi,
            Object knoxApi,
            Object zebraApi,
            Object systemApi,
            FrameworkApiResolutionStrategy strategyConfig);

    /**
     * Resolves a single framework API implementation.
     *
     * @param ownerApi framework API owner implementation
     * @param knoxApi Knox API implementation
     * @param zebraApi Zebra API implementation
     * @param systemApi system API implementation
     * @param defaultApi non-platform-specific API implementation
     * @param strategyConfig implementation resolution strategy
     * @return resolved API object
     */
    <API,
            OWNER_API extends API,
            KNOX_API extends API,
            ZEBRA_API extends API,
            SYSTEM_API extends API,
            DEFAULT_API extends API>
    API resolveApi(OWNER_API ownerApi,
            KNOX_API knoxApi,
            ZEBRA_API zebraApi,
            SYSTEM_API systemApi,
            DEFAULT_API defaultApi,
            FrameworkApiResolutionStrategy strategyConfig);

    /**
     * Resolves a list of framework API implementations.
     *
     * @param ownerApi framework API owner implementation
     * @param knoxApi Knox API implementation
     * @param zebraApi Zebra API implementation
     * @param systemApi system API implementation
     * @param defaultApi non-platform-specific API implementation
     * @return resolved API objects
     */
    <API,
            OWNER_API extends API,
            KNOX_API extends API,
            ZEBRA_API extends API,
            SYSTEM_API extends API,
            DEFAULT_API extends API>
    List<API> resolveApis(OWNER_API ownerApi,
            KNOX_API knoxApi,
            ZEBRA_API zebraApi,
            SYSTEM_API systemApi,
            DEFAULT_API defaultApi);

    /**
     * Static helpers for calls with omitted arguments; set bits in {@code mask}
     * replace the matching arguments with null.
     */
    final class DefaultImpls {
        /**
         * Bits 1, 2 and 8 of mask null out ownerApi, knoxApi and systemApi. zebraApi is always
         * passed as null, and defaultApi and strategyConfig pass through. For example, mask 3
         * keeps only systemApi among the first four.
         */
        public static Object resolveApiWithDefaults(FrameworkApiResolver3 resolver, Object ownerApi, Object knoxApi,
                Object zebraApi, Object systemApi, Object defaultApi,
                FrameworkApiResolutionStrategy strategyConfig, int mask, Object marker) {
            return resolver.resolveApi((mask & 1) != 0 ? null : ownerApi, (mask & 2) != 0 ? null : knoxApi, null,
                    (mask & 8) != 0 ? null : systemApi, defaultApi, strategyConfig);
        }

        public static Object resolveWithDefaults(FrameworkApiResolver3 resolver, Object ownerApi, Object knoxApi,
                Object zebraApi, Object systemApi, Object defaultApi,
                FrameworkApiResolutionStrategy strategyConfig, int mask, Object marker) {
            // Passes the arguments through except zebraApi, which is always null. defaultApi has
            // no slot in resolve.
            return resolver.resolve(ownerApi, knoxApi, null, systemApi, strategyConfig);
        }
    }

}
