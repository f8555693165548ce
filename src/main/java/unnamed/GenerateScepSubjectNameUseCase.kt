package unnamed

interface GenerateScepSubjectNameUseCase {
    fun generateScepSubjectName(): String
}
