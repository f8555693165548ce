/*
 * Combines four listener, router and callback interfaces into one type implemented together.
 */
package unnamed;

public interface ServiceBundle extends ServiceEventListener, ServiceStateListener, ScreenLockRouter, ScreenCallbacks {

}
