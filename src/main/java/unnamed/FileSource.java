/*
 * Suspending contract that fetches a file for a string argument and may throw MdmServerException.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.mdm.domain.model.FileResponse;
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException;

public interface FileSource {

    Object fetchFile(String string, Continuation<? super FileResponse> continuation) throws MdmServerException;
}
