package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** View binding of fragment_assignables_info (generated form): the root and its list. */
class AssignablesInfoBinding(val constraintLayout: ConstraintLayout, val payload: RecyclerView)
