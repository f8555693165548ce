/*
 * Takes a WorkProfileProvisionConfig and returns an RxJava Single that emits Unit.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig;

public interface ProvisionUseCase {

    Single<Unit> provision(WorkProfileProvisionConfig config);
}
