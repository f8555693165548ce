package unnamed;

public final class DefaultPriority implements Continuation2 {

    private DefaultPriority() {
    }

    public static final DefaultPriority instance = new DefaultPriority();

    @Override
    public final Object continueWith(Task task) {
        Object value = PriorityDefaults.current;
        // Always returns -1, whatever the task.
        return -1;
    }
}
