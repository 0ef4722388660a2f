package app.recommend.sdk.internal.core.network;

/**
 * State of the recommend list request: the number of requests sent so far.
 */
public class RequestState {
    public static final RequestState INSTANCE = new RequestState();
    public int requestCount;
}
