/*
 * Places a guide widget along one axis in a dependency-driven layout solver. The constructor
 * resets the widget's horizontal and vertical runs, then copies the guide orientation. addToSolver
 * links this run's start node to the parent's start or end node, chosen by which offset is set,
 * and makes the guide's own start and end nodes depend on it. resolve waits until the start node
 * is ready, then scales its first target by percent. applyDimension writes the result to positionX
 * or positionY according to orientation.
 */
package unnamed;

public final class BarrierRun extends LayoutRun {
    public BarrierRun(LayoutWidget layoutWidget) {
        super(layoutWidget);
        LayoutRun horizontalRun = layoutWidget.horizontalRun;
        horizontalRun.reset();
        LayoutRun verticalRun = layoutWidget.verticalRun;
        verticalRun.reset();
        // The widget must be a GuideWidget, or this cast and those in the other methods throw
        // ClassCastException.
        this.orientation = ((GuideWidget) layoutWidget).orientation;
    }

    @Override
    public final void resolve(DependencySource source) {
        LayoutNode startNode = this.start;
        // Nothing happens until the start node is ready, and an already resolved node is left
        // alone, so the position is fixed only once.
        if (!startNode.readyToSolve) {
            return;
        }
        if (startNode.resolved) {
            return;
        }
        LayoutNode target = startNode.targets.get(0);
        // Adding 0.5 before truncating rounds non-negative results to the nearest integer: a
        // target of 301 with percent 0.5 gives 150.5 + 0.5 = 151.
        int n = (int) (target.value * ((GuideWidget) this.widget).percent + 0.5f);
        this.start.resolve(n);
    }

    /**
     * Links both ways: the node is added to the start node's dependencies, and the start node is
     * added to the node's targets.
     */
    public final void addDependency(LayoutNode node) {
        LayoutNode startNode = this.start;
        startNode.dependencies.add(node);
        node.targets.add(startNode);
    }

    @Override
    public final void addToSolver() {
        LayoutWidget layoutWidget = this.widget;
        int beginOffset = ((GuideWidget) layoutWidget).beginOffset;
        int endOffset = ((GuideWidget) layoutWidget).endOffset;
        LayoutWidget guide = this.widget;
        // Orientation 1 uses the horizontal runs and later positionX; any other value uses the
        // vertical runs and positionY.
        if (((GuideWidget) guide).orientation == 1) {
            LayoutNode startNode = this.start;
            // -1 marks an unset offset, and beginOffset is checked before endOffset when both are
            // set.
            if (beginOffset != -1) {
                startNode.targets.add(guide.parent.horizontalRun.start);
                this.widget.parent.horizontalRun.start.dependencies.add(this.start);
                this.start.margin = beginOffset;
            } else if (endOffset != -1) {
                startNode.targets.add(guide.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(this.start);
                // The end offset is negated so the margin counts back from the parent's end node.
                this.start.margin = -endOffset;
            } else {
                // With neither offset set, the node is flagged delegateToRun and targets the
                // parent's end node without a margin.
                startNode.delegateToRun = true;
                startNode.targets.add(guide.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(this.start);
            }
            // The guide's own start and end nodes become dependents of this run's start node.
            this.addDependency(this.widget.horizontalRun.start);
            this.addDependency(this.widget.horizontalRun.end);
        } else {
            LayoutNode startNode = this.start;
            if (beginOffset != -1) {
                startNode.targets.add(guide.parent.verticalRun.start);
                this.widget.parent.verticalRun.start.dependencies.add(this.start);
                this.start.margin = beginOffset;
            } else if (endOffset != -1) {
                startNode.targets.add(guide.parent.verticalRun.end);
                this.widget.parent.verticalRun.end.dependencies.add(this.start);
                this.start.margin = -endOffset;
            } else {
                startNode.delegateToRun = true;
                startNode.targets.add(guide.parent.verticalRun.end);
                this.widget.parent.verticalRun.end.dependencies.add(this.start);
            }
            this.addDependency(this.widget.verticalRun.start);
            this.addDependency(this.widget.verticalRun.end);
        }
    }

    @Override
    public final void applyDimension() {
        LayoutWidget layoutWidget = this.widget;
        if (((GuideWidget)layoutWidget).orientation == 1) {
            layoutWidget.positionX = this.start.value;
        } else {
            layoutWidget.positionY = this.start.value;
        }
    }

    @Override
    public final void reset() {
        this.start.clear();
    }

    /**
     * Always reports false, so this run is never treated as removable.
     */
    @Override
    public final boolean isRemovable() {
        return false;
    }
}
