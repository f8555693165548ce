/*
 * RxJava Consumer that casts each received item to GrayScreenCommandResult and logs it at verbose
 * level under a fixed presenter tag, with a shared INSTANCE for reuse. An item of any other type
 * throws ClassCastException.
 */
package unnamed;


import io.reactivex.rxjava3.functions.Consumer;
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult;

public final class GrayScreenResultHandler<T> implements Consumer {
    public static final GrayScreenResultHandler INSTANCE = new GrayScreenResultHandler();

    public GrayScreenResultHandler() {
    }

    @Override
    public final void accept(Object obj) {
        GrayScreenCommandResult grayScreenCommandResult = (GrayScreenCommandResult) obj;
        Logger.tree.verbose("GrayScreenPresenterImpl", "[handleCommandWithResult] result=" + grayScreenCommandResult);
    }
}
