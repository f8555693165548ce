package unnamed;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // target must match type: 0 expects a TaskCallback, and any other value is cast to
        // androidx.room.QueryInterceptorStatement.
        switch (this.type) {
            case 0:
                ((TaskCallback) this.target).execute();
                return;
            default:
                ((androidx.room.QueryInterceptorStatement) this.target).queryCallback.onQuery();
                return;
        }
    }
}
