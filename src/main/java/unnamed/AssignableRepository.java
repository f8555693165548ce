package unnamed;

import java.util.List;

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder;

/**
 * @see AssignableHolder
 */
public interface AssignableRepository {
    /**
     * Получить список всех закреплений
     *
     * @return список закреплений
     */
    List<AssignableHolder> getAll();

}
