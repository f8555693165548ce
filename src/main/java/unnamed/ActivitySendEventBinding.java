package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import ru.nortezo.mcc.R;

/** View binding of activity_send_event, in generated form. */
public final class ActivitySendEventBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final EditText valueInput;

  public final EditText value1Input;

  public final EditText value2Input;

  public final EditText stringInput;

  public final EditText stringInput1;

  public final EditText stringInput2;

  public final EditText stringInput3;

  public final EditText stringInput4;

  public final EditText stringInput5;

  private ActivitySendEventBinding(LinearLayout rootView, Toolbar toolbar, EditText valueInput, EditText value1Input, EditText value2Input, EditText stringInput, EditText stringInput1, EditText stringInput2, EditText stringInput3, EditText stringInput4, EditText stringInput5) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.valueInput = valueInput;
    this.value1Input = value1Input;
    this.value2Input = value2Input;
    this.stringInput = stringInput;
    this.stringInput1 = stringInput1;
    this.stringInput2 = stringInput2;
    this.stringInput3 = stringInput3;
    this.stringInput4 = stringInput4;
    this.stringInput5 = stringInput5;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySendEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySendEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySendEventBinding bind(View rootView) {
    int id = R.id.toolbar;
    Toolbar toolbar = rootView.findViewById(id);
    if (toolbar != null) {
      id = R.id.valueInput;
      EditText valueInput = rootView.findViewById(id);
      if (valueInput != null) {
        id = R.id.value1Input;
        EditText value1Input = rootView.findViewById(id);
        if (value1Input != null) {
          id = R.id.value2Input;
          EditText value2Input = rootView.findViewById(id);
          if (value2Input != null) {
            id = R.id.stringInput;
            EditText stringInput = rootView.findViewById(id);
            if (stringInput != null) {
              id = R.id.stringInput1;
              EditText stringInput1 = rootView.findViewById(id);
              if (stringInput1 != null) {
                id = R.id.stringInput2;
                EditText stringInput2 = rootView.findViewById(id);
                if (stringInput2 != null) {
                  id = R.id.stringInput3;
                  EditText stringInput3 = rootView.findViewById(id);
                  if (stringInput3 != null) {
                    id = R.id.stringInput4;
                    EditText stringInput4 = rootView.findViewById(id);
                    if (stringInput4 != null) {
                      id = R.id.stringInput5;
                      EditText stringInput5 = rootView.findViewById(id);
                      if (stringInput5 != null) {
                        return new ActivitySendEventBinding((LinearLayout) rootView, toolbar, valueInput, value1Input, value2Input, stringInput, stringInput1, stringInput2, stringInput3, stringInput4, stringInput5);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
