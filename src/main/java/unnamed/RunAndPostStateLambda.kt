/*
 * Emits a Loading reducer and runs the log export, then emits a second reducer for the outcome.
 */
package unnamed

class RunAndPostStateLambda(private val viewModel: MonitorUiViewModel) {
    suspend fun invoke() {
        viewModel.stageSubject.emit(ReducerFactory.reducerFor(LoadState.Loading))
        
        var error: Throwable? = null
        try {
            viewModel.exportLogFilesToDownloadsUseCase.exportLogFiles()
        } catch (t: Throwable) {
            error = t
        }

        // Error carries any throwable caught from the export, and a normal return gives Empty.
        val nextState = error?.let { LoadState.Error(it) } ?: LoadState.Empty
        viewModel.stageSubject.emit(ReducerFactory.reducerFor(nextState))
    }
}
