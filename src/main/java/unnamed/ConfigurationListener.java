/*
 * Routes a change notification to one of two targets chosen by type: type 0 expects a
 * SettingsActivity and re-dispatches configuration changes, while every other type expects a
 * MainPresenter and forwards the event's value only once the presenter reports it is ready.
 */
package unnamed;

public final class ConfigurationListener implements Listener {
    public final int type;

    public final Object target;

    public ConfigurationListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (type) {
            case 0:
                ((SettingsActivity)this.target).configurationHandler.dispatchConfigurationChanged();
                break;
            default:
            {
                MainPresenter presenter = (MainPresenter) this.target;
                ConfigurationEvent configurationEvent = (ConfigurationEvent) o;
                if (presenter.isReady()) {
                    presenter.notifyChanged(configurationEvent.value, false);
                }
            }
        }
    }
}
