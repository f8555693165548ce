/*
 * Receives an AppRule together with a string. Either argument may be null.
 */
package unnamed;

import ru.nortezo.mcc.applications.model.AppRule;

public interface RuleConsumer {
    void accept(AppRule appRule, String string);

    public static final class DefaultImpls {
        /**
         * Each bit of n replaces one argument with null: bit 1 for appRule and bit 2 for string.
         * For example, n=3 calls accept(null, null). The object argument is not used.
         */
        public static void accept(RuleConsumer ruleConsumer, AppRule appRule, String string, int n, Object object) {
            if ((n & 1) != 0) {
                appRule = null;
            }
            if ((n & 2) != 0) {
                string = null;
            }
            ruleConsumer.accept(appRule, string);
        }
    }
}
