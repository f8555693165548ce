package unnamed

/** The component that hands out the SCEP certificate retrieval (the profiles' SCEP credentials). */
interface ScepRequesterProvider {
    fun getRetrieveCertificateOverScepUseCase(): RetrieveCertificateOverScepUseCase
}
