package unnamed;

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget;

/**
 * Returns an {@link AssignableHandler} for an assignable target.
 */
public interface AssignableMapper {
    AssignableHandler map(AssignableTarget assignable);
}
