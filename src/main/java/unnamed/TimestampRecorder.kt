package unnamed

class TimestampRecorder(private val repo: TimestampRepository) : RecordTimestampUseCase {

    override fun run() {
        // Wall-clock milliseconds since the epoch, which can jump if the system clock changes.
        repo.record(System.currentTimeMillis())
    }
}
