/*
 * An RxJava predicate whose test is chosen by a PredicateKind; the companion holds one shared
 * instance for each kind.
 */
package unnamed

import io.reactivex.rxjava3.functions.Predicate
import ru.nortezo.mcc.applications.model.AppPackagesConstants

class FilterPredicate(private val kind: PredicateKind) : Predicate<Any> {
    override fun test(any: Any): Boolean {
        return when (kind) {
            PredicateKind.TYPE_MATCHER -> {
                // The cast throws ClassCastException for any other type, and only StateChanged
                // events pass.
                val event = any as ContainerAppChange
                event is ContainerAppChange.StateChanged
            }

            PredicateKind.PACKAGE_MATCHER -> {
                val event = any as ApplicationComponentStateChanged
                // Passes when the event's uid equals the wizard component's package name.
                event.uid == AppPackagesConstants.WIZARD_COMPONENT.packageName
            }

            PredicateKind.BOOLEAN_IDENTITY -> {
                any as Boolean
            }
        }
    }

    companion object {
        val TYPE_MATCHER = FilterPredicate(PredicateKind.TYPE_MATCHER)
        val PACKAGE_MATCHER = FilterPredicate(PredicateKind.PACKAGE_MATCHER)
        val BOOLEAN_IDENTITY = FilterPredicate(PredicateKind.BOOLEAN_IDENTITY)
    }
}
