/*
 * Declares a factory type that produces AssignableEntityRepository instances through the shared
 * CommonFactory contract.
 */
package unnamed;

import ru.nortezo.mcc.assignables.domain.repository.AssignableEntityRepository;
import ru.nortezo.mcc.common.CommonFactory;

public interface AssignableRepositoryFactory extends CommonFactory<AssignableEntityRepository> {
}
