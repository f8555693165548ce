package unnamed;

/**
 * Exposes an ApiClient whose options type matches O.
 */
public interface ApiClientProvider<O extends ClientApi.Options> {
    ApiClient<O> getClient();
}
