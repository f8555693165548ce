/*
 * Safe store settings: kit id, server URL, certificate strings (empty by default) and a deploy
 * location filter.
 */
package unnamed

data class SafeStoreConfig(
        val kitId : Int,
        val serverUrl : String,
        val certificates : List<String> = listOf(),
        val deployLocationFilter: DeployLocationFilter
)
