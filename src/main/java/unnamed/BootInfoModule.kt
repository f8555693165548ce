package unnamed

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository

/**
 * The component that hands out the boot info repository.
 */
interface BootInfoModule {
    fun getBootInfoRepository(): BootInfoRepository
}
