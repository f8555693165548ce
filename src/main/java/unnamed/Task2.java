package unnamed;

/**
 * Single-method callback that takes no input and returns nothing.
 */
public interface Task2 {
    void execute();
}
