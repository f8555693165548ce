package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * Applies one kind of assignable holder to the device: started again for an applied holder when the
 * agent starts, applied against the holder applied before it (null the first time), removed.
 */
interface Applicator {
    fun onStart(holder: AssignableHolder)

    fun apply(holder: AssignableHolder, oldHolder: AssignableHolder?)

    fun remove(holder: AssignableHolder)
}
