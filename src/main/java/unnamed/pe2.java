/*
 * Wraps an upstream source so that callbacks run around its signals: on subscription, on the
 * value, on error, on completion, after the final forwarded signal, and on dispose. j hands g.b a
 * new wrapper a around the observer. The wrapper's field i holds either the upstream handle or
 * on0.DISPOSED, and that marker gates every later signal.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Invokes the given callbacks on each lifecycle signal of the upstream source.
 */
public final class pe2<T> extends q0<T, T> {
    public final e80<? super Disposable> h;
    public final e80<? super T> i;
    public final e80<? super Throwable> j;
    public final i1 k;
    public final i1 l;
    public final i1 m;

    public pe2(qf2<T> source, e80<? super Disposable> subscribeCallback, e80<? super T> valueCallback, e80<? super Throwable> errorCallback, i1 completeCallback, i1 afterTerminateCallback, i1 disposeCallback) {
        super(source);
        this.h = subscribeCallback;
        this.i = valueCallback;
        this.j = errorCallback;
        this.k = completeCallback;
        this.l = afterTerminateCallback;
        this.m = disposeCallback;
    }

    @Override
    public final void j(me2<? super T> observer) {
        g.b(new a<>(observer, this));
    }

    public static final class a<T> implements me2<T>, Disposable {
        public Disposable i;
        public final me2<? super T> g;
        public final pe2<T> h;

        public a(me2<? super T> downstream, pe2<T> parent) {
            this.g = downstream;
            this.h = parent;
        }

        @Override
        public final void a() {
            // Completion is dropped once the wrapper is marked disposed. If the complete callback
            // throws, the error path runs instead and downstream never sees completion.
            Disposable current = this.i;
            on0 disposed = on0.DISPOSED;
            if (current == disposed) {
                return;
            }
            try {
                h.k.run();
            } catch (Throwable e) {
                gt0.a(e);
                g(e);
                return;
            }
            this.i = disposed;
            g.a();
            e();
        }

        @Override
        public final void b(Throwable e) {
            // An error that arrives after a terminal signal or dispose goes to mj3.b rather than
            // downstream, so downstream gets at most one terminal signal.
            if (i == on0.DISPOSED) {
                mj3.b(e);
                return;
            }
            g(e);
        }

        @Override
        public final void c(Disposable upstream) {
            // The subscribe callback runs before downstream learns of the subscription. If it
            // throws, the upstream is disposed and downstream gets qp0.INSTANCE followed by the
            // error, without the after-terminate callback running.
            if (on0.h(this.i, upstream)) {
                try {
                    h.h.a(upstream);
                } catch (Throwable e) {
                    gt0.a(e);
                    upstream.dispose();
                    this.i = on0.DISPOSED;
                    me2<? super T> downstream = this.g;
                    downstream.c(qp0.INSTANCE);
                    downstream.b(e);
                    return;
                }
                this.i = upstream;
                this.g.c(this);
            }
        }

        @Override
        public final void d(T value) {
            Disposable current = this.i;
            on0 disposed = on0.DISPOSED;
            if (current == disposed) {
                return;
            }
            try {
                h.i.a(value);
            } catch (Throwable e) {
                gt0.a(e);
                g(e);
                return;
            }
            // The wrapper is marked disposed after the first value, so later values, completion or
            // errors are dropped or sent to mj3.b.
            this.i = disposed;
            g.d(value);
            e();
        }

        public final void e() {
            try {
                h.l.run();
            } catch (Throwable e) {
                gt0.a(e);
                mj3.b(e);
            }
        }

        @Override
        public final void dispose() {
            try {
                h.m.run();
            } catch (Throwable e) {
                gt0.a(e);
                mj3.b(e);
            }
            // Runs the dispose callback first, even if it throws, then disposes the upstream
            // handle and marks the wrapper disposed.
            i.dispose();
            i = on0.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return i.isDisposed();
        }

        public final void g(Throwable e) {
            try {
                h.j.a(e);
            } catch (Throwable ex) {
                gt0.a(ex);
                // When the error callback itself throws, downstream gets an x50 built from both
                // the original error and the callback's error.
                e = new x50(e, ex);
            }
            i = on0.DISPOSED;
            g.b(e);
            e();
        }
    }
}
