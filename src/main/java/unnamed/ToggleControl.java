package unnamed;

/**
 * Declares four boolean setters for visible, enabled, locked and selected state.
 */
public interface ToggleControl {
 void setVisible(final boolean visible);

 void setEnabled(final boolean enabled);

 void setLocked(final boolean locked);

 void setSelected(final boolean selected);
}
