package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of user_agreement, in generated form. */
public final class UserAgreementBinding {
  private final LinearLayout rootView;

  public final TextView agreementText;

  public final Button acceptButton;

  public final Button declineButton;

  private UserAgreementBinding(LinearLayout rootView, TextView agreementText, Button acceptButton, Button declineButton) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static UserAgreementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UserAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserAgreementBinding bind(View rootView) {
    int id = R.id.agreement_text;
    TextView agreementText = rootView.findViewById(id);
    if (agreementText != null) {
      id = R.id.accept_button;
      Button acceptButton = rootView.findViewById(id);
      if (acceptButton != null) {
        id = R.id.decline_button;
        Button declineButton = rootView.findViewById(id);
        if (declineButton != null) {
          return new UserAgreementBinding((LinearLayout) rootView, agreementText, acceptButton, declineButton);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
