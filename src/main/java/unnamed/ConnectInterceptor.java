/*
 * Connects a request before it reaches the next interceptor: it asks the StreamAllocation for a
 * healthy connection using the chain's timeouts, builds an HttpCodec on that connection, records
 * the codec on the allocation and proceeds with the allocation, codec and connection. An
 * IOException while finding the connection or building the codec surfaces as RouteException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;

/** Opens a connection to the target server and proceeds to the next interceptor. */
public final class ConnectInterceptor implements Interceptor {
  public final OkHttpClient client;

  public ConnectInterceptor(OkHttpClient client) {
    this.client = client;
  }

  @Override public final okhttp3.Response intercept(Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    okhttp3.Request request = realChain.request;
    StreamAllocation streamAllocation = realChain.streamAllocation;

    // Requests other than GET get the extensive connection health checks.
    boolean doExtensiveHealthChecks = !request.method().equals("GET");
    int connectTimeout = realChain.connectTimeout;
    int readTimeout = realChain.readTimeout;
    int writeTimeout = realChain.writeTimeout;
    boolean retryOnConnectionFailure = this.client.retryOnConnectionFailure();
    HttpCodec httpCodec;
    try {
      httpCodec = streamAllocation.findHealthyConnection(connectTimeout, readTimeout, writeTimeout,
          retryOnConnectionFailure, doExtensiveHealthChecks).newCodec(this.client, chain, streamAllocation);
      // Assigned while holding connectionPool's monitor, so code that synchronizes on that pool
      // sees the codec once it is set.
      synchronized (streamAllocation.connectionPool) {
        streamAllocation.codec = httpCodec;
      }
    } catch (IOException e) {
      throw new RouteException(e);
    }

    return realChain.proceed(request, streamAllocation, httpCodec, streamAllocation.connection());
  }
}
