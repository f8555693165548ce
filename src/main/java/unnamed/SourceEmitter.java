/*
 * A functional interface that pushes items of type T to an RxJava Observer.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;

@FunctionalInterface
public interface SourceEmitter<T> {
    void subscribe(Observer<? super T> observer);
}
