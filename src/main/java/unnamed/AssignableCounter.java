/*
 * Declares how to count the targets of one assignable target kind.
 */
package unnamed;

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget;

public interface AssignableCounter {

  int countTargets(AssignableTarget assignableType);
}
