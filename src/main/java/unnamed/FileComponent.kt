package unnamed

/** The commands component's file slot: CommandGetFile's download use case. */
interface FileComponent {
    fun getDownloadFileUseCase(): DownloadFileUseCase
}
