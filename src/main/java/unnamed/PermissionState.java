/*
 * Lists three permission states: DEFAULT, GRANTED and DENIED.
 */
package unnamed;

public enum PermissionState {
  DEFAULT,
  GRANTED,
  DENIED
}
