package unnamed

class OnChangeCallbackAdapter(
  private val owner: AppEventsListener) : EmitterSource,
    Mapper {
  override fun subscribe(emitter: ValueEmitter) {
    // Only the latest emitter is kept, so a new subscribe replaces the previous one.
    owner.emitter = emitter
  }

  override fun apply(o: Any): Any {
    (o as ContainerAppChange).let {
      return TaskStream
        .from(AppChangeEventCallable(it, false, owner))
        .runOn(TaskSchedulers.background)
    }
  }
}
