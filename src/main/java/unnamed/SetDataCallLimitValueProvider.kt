package unnamed

class SetDataCallLimitValueProvider(
        private val dependencyProvider: DependencyProvider
) : () -> Any {

    override fun invoke(): Any {
        return BooleanValuePair(
             value = false,
             function = SetDataCallLimitFunction(dependencyProvider)
        )
    }

}
