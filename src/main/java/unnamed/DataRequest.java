/*
 * Bundles a fetcher, the data it fetches and the options for that fetch. It is typed as an
 * Engine.Callback, and its three fields are set once.
 */
package unnamed;

public final class DataRequest<DataType>
implements Engine.Callback {
    public final DataFetcher<DataType> dataFetcher;
    public final DataType data;
    public final Options options;

    public DataRequest(DataFetcher<DataType> dataFetcher, DataType data, Options options) {
        this.dataFetcher = dataFetcher;
        this.data = data;
        this.options = options;
    }
}
