package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.nortezo.mcc.R;

/** View binding of item_cache_info (a titled row of the device info screen), in generated form. */
public final class ItemCacheInfoBinding {
  private final LinearLayout rootView;

  public final TextView senderId;

  public final TextView tokenStore;

  private ItemCacheInfoBinding(LinearLayout rootView, TextView senderId, TextView tokenStore) {
    this.rootView = rootView;
    this.senderId = senderId;
    this.tokenStore = tokenStore;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCacheInfoBinding bind(View rootView) {
    int id = R.id.sender_id;
    TextView senderId = rootView.findViewById(id);
    if (senderId != null) {
      id = R.id.token_store;
      TextView tokenStore = rootView.findViewById(id);
      if (tokenStore != null) {
        return new ItemCacheInfoBinding((LinearLayout) rootView, senderId, tokenStore);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
