/*
 * Handles service-state broadcasts: it drops any whose state, roaming flag and operator code all
 * match the last ones seen, and records new values in static fields. It then logs every extra.
 * When the recorded state is 0, it runs an AffiliationIdsTask through a Single, replacing any
 * still-pending run. The duplicate check and the updates to the static fields happen together
 * under a class lock, so two broadcasts cannot both count as new for the same values.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class MobileServiceStateReceiver
  extends BroadcastReceiver
{
  /**
   * Last-seen values are static, so all receiver instances share them; starting at 3 means a first
   * broadcast is dropped only if it has state 3, no roaming and a null operator code.
   */
  public static int serviceState = 3;
  public static boolean roaming;
  public static String operatorNumeric;
  public SimChangeChecker signalListener;
  public GetSimCardInfoUseCase stateListener;
  public CheckRoamingChangedUseCase deviceStateListener;
  public Disposable pendingRequest;

  @Override
  public final void onReceive(Context context, Intent intent) { Bundle bundle;
    // Locks on the class rather than the instance, because the compared and updated values are
    // static.
    synchronized (MobileServiceStateReceiver.class) {
      bundle = intent.getExtras();
      if (bundle == null) {
        Logger2.consoleLogger.error("MobileServiceStateReceiver", "Extras is null"); return;
      }
      ((DaggerTelephonyComponent) AppContext.INSTANCE.getMdmComponent()).injectMobileServiceStateReceiver(this);
      int state = bundle.getInt("state");
      boolean roaming = intent.getExtras().getBoolean("roaming");
      String operatorNumeric = intent.getExtras().getString("operator-numeric");
      // Ignore broadcasts that repeat the last seen state
      if (state == serviceState && roaming == MobileServiceStateReceiver.roaming &&
        TextUtils.equals(operatorNumeric, MobileServiceStateReceiver.operatorNumeric)) {
        return;
      }
      serviceState = state;
      MobileServiceStateReceiver.roaming = roaming;
      MobileServiceStateReceiver.operatorNumeric = operatorNumeric;
    }

    // Extras are read again outside the lock; these locals only feed the log line below.
    bundle = intent.getExtras();
    String action = intent.getAction();
    int state = bundle.getInt("state");
    boolean isRoaming = bundle.getBoolean("roaming");
    String operatorAlphaLong = bundle.getString("operator-alpha-long");
    String operatorAlphaShort = bundle.getString("operator-alpha-short");
    String numeric = bundle.getString("operator-numeric");
    boolean manualSelection = bundle.getBoolean("manual");
    int radioTechnology = bundle.getInt("radioTechnology");
    boolean cssIndicator = bundle.getBoolean("cssIndicator");
    int networkId = bundle.getInt("networkId");
    int systemId = bundle.getInt("systemId");
    int cdmaRoamingIndicator = bundle.getInt("cdmaRoamingIndicator");
    int cdmaDefaultRoamingIndicator = bundle.getInt("cdmaDefaultRoamingIndicator");
    boolean emergencyOnly = bundle.getBoolean("emergencyOnly");
    Logger2.consoleLogger.info("MobileServiceStateReceiver", "[onReceive] action = " + action + ", " + "mState = " + state + ", mRoaming = " + isRoaming + ", mOperatorAlphaLong = " + operatorAlphaLong + ", " + "mOperatorAlphaShort = " + operatorAlphaShort + ", mOperatorNumeric = " + numeric + ", mIsManualNetworkSelection = " + manualSelection + ", " + "mRadioTechnology = " + radioTechnology + ", mCssIndicator = " + cssIndicator + ", " + "mNetworkId = " + networkId + ", mSystemId = " + systemId + ", " + "mCdmaRoamingIndicator = " + cdmaRoamingIndicator + ", " + "mCdmaDefaultRoamingIndicator = " + cdmaDefaultRoamingIndicator + ", " + "mIsEmergencyOnly = " + emergencyOnly);
    // Tests the static value, which was just set from this broadcast's state inside the lock.
    if (serviceState == 0) {
      // Disposing the previous subscription first keeps only the newest task run tracked in
      // pendingRequest.
      Disposable disposable = this.pendingRequest;
      if (disposable != null) disposable.dispose();
      // The success value is discarded, and failures go to the mobile-service failure logger
      // instead of the global RxJava error handler.
      this.pendingRequest =
        new SingleFromCallable<>(new AffiliationIdsTask(this, 6))
        .subscribe(Functions.emptyConsumer(), LoggingConsumer.mobileServiceFailureLogger);
    }
  }
}
