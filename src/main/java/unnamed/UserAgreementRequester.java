/*
 * Takes two strings and delivers a String result through the given Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface UserAgreementRequester {
    Object requestUserAgreement(String text, String details, Continuation<? super String> continuation);
}
