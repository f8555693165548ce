package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.substitution.domain.model.Substitution;

public interface SubstitutionSaver {
    /**
     * Kotlin suspend signature: the continuation receives completion, and the returned Object may
     * be COROUTINE_SUSPENDED.
     */
    Object save(List<Substitution> list, List<String> list2, Continuation<? super Unit> continuation);
}
