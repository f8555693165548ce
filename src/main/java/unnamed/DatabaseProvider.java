/*
 * Contract to register a TimeChangeReceiver callback and obtain an ApplyDateTimeSettingsUseCase.
 */
package unnamed;

public interface DatabaseProvider {

  void setCallback(TimeChangeReceiver changeCallback);

  ApplyDateTimeSettingsUseCase getDatabase();
}
