package unnamed;

import java.util.List;

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder;

/**
 * Источник всех {@link AssignableHolder}.
 */
public interface AssignableHolderRegistry {

    /**
     * Возвращает список всех {@link AssignableHolder}.
     *
     * @return список {@link AssignableHolder}
     */
    List<AssignableHolder> getAll();

}
