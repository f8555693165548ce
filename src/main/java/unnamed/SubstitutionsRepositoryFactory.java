package unnamed;

import ru.nortezo.mcc.assignables.domain.repository.SubstitutionsRepository;
import ru.nortezo.mcc.common.CommonFactory;

/**
 * CommonFactory fixed to produce SubstitutionsRepository (a repository over the entity database
 * current at each get()), as AssignableRepositoryFactory is for the assignables.
 */
public interface SubstitutionsRepositoryFactory extends CommonFactory<SubstitutionsRepository> {
}
