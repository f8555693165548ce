package unnamed

class ContainerFlowLambda(private val controller: KnoxContainerController) : () -> Any {
    /**
     * Each call yields a new list that starts empty and loads from the controller.
     */
    override operator fun invoke(): Any = LoadableList(emptyList(), ContainerListSource(controller))
}
