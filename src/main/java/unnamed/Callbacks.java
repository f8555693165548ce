/*
 * Declares an enabled check, a tag setter, and set, add and remove of ShortcutSettings callbacks.
 */
package unnamed;

public interface Callbacks
{
    boolean isEnabled();

    void setTag( String category );

    void setCallback( ShortcutSettings callback );

    void addCallback( ShortcutSettings callback );

    void removeCallback( ShortcutSettings callback );
}
