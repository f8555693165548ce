// Stand-in for the Ayya device's hardware switch service (android.app.SwitchUtilsManager, system service
// "switch_utils"), a vendor API that no registry serves: the called member only. It keeps the last switch state set.
package android.app;

public class SwitchUtilsManager {
    private String switchState;

    /** "1" turns the microphone and camera on, "0" off. */
    public void setSwitchState(String state) {
        switchState = state;
    }

    public String getSwitchState() {
        return switchState;
    }
}
