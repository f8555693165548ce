/*
 * Single-method callback handed one int; callers decide what the value means.
 */
package unnamed;

public interface IntListener {
    void onChanged(int i);
}
