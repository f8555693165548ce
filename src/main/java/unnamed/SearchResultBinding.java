package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.nortezo.mcc.R;

/** View binding of search_result (the kiosk's device info screen), in generated form. */
public final class SearchResultBinding {
  private final NestedScrollView rootView;

  public final NestedScrollView nestScrollView;

  public final RecyclerView statusInfoRecycler;

  private SearchResultBinding(NestedScrollView rootView, NestedScrollView nestScrollView, RecyclerView statusInfoRecycler) {
    this.rootView = rootView;
    this.nestScrollView = nestScrollView;
    this.statusInfoRecycler = statusInfoRecycler;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static SearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchResultBinding bind(View rootView) {
    RecyclerView statusInfoRecycler = rootView.findViewById(R.id.status_info_recycler);
    if (statusInfoRecycler == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.status_info_recycler)));
    }
    NestedScrollView nestScrollView = (NestedScrollView) rootView;
    return new SearchResultBinding((NestedScrollView) rootView, nestScrollView, statusInfoRecycler);
  }
}
