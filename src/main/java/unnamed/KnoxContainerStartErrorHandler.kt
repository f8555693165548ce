package unnamed

object KnoxContainerStartErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Logged only as a warning under the applicator's tag.
        Logger3.w("CombinedProfileApplicator", "Failure on knox container monitoring start", error)
    }
}
