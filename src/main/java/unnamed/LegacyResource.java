/*
 * Empty deprecated abstract base that implements RequestOptions for a generic resource type.
 */
package unnamed;

@Deprecated
public abstract class LegacyResource<ResourceT> implements RequestOptions<ResourceT> {
}
