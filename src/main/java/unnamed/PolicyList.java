/*
 * Edits a list of policies by index: remove one, append several, or replace at a position.
 */
package unnamed;

import java.util.List;

import ru.nortezo.mcc.policies.domain.model.Policy;

public interface PolicyList {
    void remove(int i);

    int appendPolicies(List<? extends Policy> list);

    void setPolicies(int i, List<? extends Policy> list);
}
