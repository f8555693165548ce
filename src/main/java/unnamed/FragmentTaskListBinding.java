package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of fragment_task_list (the kiosk's saved Wi-Fi networks screen), in generated form; TaskListFragment binds it. */
public final class FragmentTaskListBinding {
  public final NestedScrollView nestedScrollView;

  public final RecyclerView recyclerView;

  public final MaterialTextView tvEmptyTasks;

  public final ConstraintLayout clEmptyTasks;

  public FragmentTaskListBinding(NestedScrollView nestedScrollView, RecyclerView recyclerView, MaterialTextView tvEmptyTasks,
      ConstraintLayout clEmptyTasks) {
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.tvEmptyTasks = tvEmptyTasks;
    this.clEmptyTasks = clEmptyTasks;
  }

  public NestedScrollView getRoot() {
    return nestedScrollView;
  }
}
