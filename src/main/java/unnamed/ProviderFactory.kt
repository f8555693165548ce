package unnamed

internal class ProviderFactory(
    private val source: PolicyStateProvider,
) : () -> BooleanValuePair<Boolean> {

    /**
     * The value starts as false, with a package-installer toggle built on source.
     */
    override operator fun invoke() = BooleanValuePair(
        default = false,
        toggle = PackageInstallerToggle(
            source = source,
        ),
    )

}
