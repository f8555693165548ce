/*
 * Creates view models from a fixed list of initializer entries matched by class. Only
 * createWithExtras builds anything, and create always throws.
 */
package unnamed

/**
 * Фабрика ViewModel'ей, создаваемых заданными инициализаторами
 * */
@Suppress("UNCHECKED_CAST")
class ViewModelInitializerFactory(private vararg val initializers: InitializerEntry<*>) : ViewModelFactoryProvider.Factory {

    override fun <T : BaseViewModel> createWithExtras(modelClass: Class<T>, extras: ContextElementStore): T {
        var viewModel: BaseViewModel? = null
        // The loop has no early exit, so when several entries share a class the last one wins. A
        // result that is not a BaseViewModel counts as none.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer.invoke(extras) as? BaseViewModel
            }
        }
        // When no instance is produced, the call throws IllegalArgumentException naming the
        // requested class.
        return viewModel as T?
            ?: throw java.lang.IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

    override fun create(modelClass: Class<*>): BaseViewModel {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }
}
