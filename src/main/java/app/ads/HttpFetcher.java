package app.ads;

import java.util.List;

/**
 * Loads a URL and reports each hop it took (redirects included).
 */
public interface HttpFetcher {

    <T> void fetch(String url, long timeout, int retry, T tag, Callback<T> callback);

    interface Callback<T> {

        void onSuccess(String url, FetchResult result, T tag);

        void onError(String url, FetchResult result, String error, T tag);

        /**
         * Asked for each hop; true ends the load there as a success.
         */
        boolean shouldRetry(String url, int count, FetchAttempt attempt, T tag);

        /**
         * Passes every call on to the given callback, which may be null.
         */
        class CallbackWrapper<T> implements Callback<T> {

            private final Callback<T> callback;

            public CallbackWrapper(Callback<T> callback) {
                this.callback = callback;
            }

            @Override
            public void onSuccess(String url, FetchResult result, T tag) {
                if (callback != null) {
                    callback.onSuccess(url, result, tag);
                }
            }

            @Override
            public void onError(String url, FetchResult result, String error, T tag) {
                if (callback != null) {
                    callback.onError(url, result, error, tag);
                }
            }

            @Override
            public boolean shouldRetry(String url, int count, FetchAttempt attempt, T tag) {
                return callback != null && callback.shouldRetry(url, count, attempt, tag);
            }
        }
    }

    /**
     * The hops of one fetch, in order.
     */
    class FetchResult {

        private final List<FetchAttempt> attempts;

        public FetchResult(List<FetchAttempt> attempts) {
            this.attempts = attempts;
        }
    }

    /**
     * One hop: its URL, HTTP or error status, time taken and the network it ran on.
     */
    class FetchAttempt {

        public final int index;
        public final String url;
        public final int status;
        public final long durationMs;
        public final int networkType;
        public final String tag;
        public final String carrierName;
        public final int retry;

        public FetchAttempt(int index, String url, int status, long durationMs, int networkType,
                String tag, String carrierName, int retry) {
            this.index = index;
            this.url = url;
            this.status = status;
            this.durationMs = durationMs;
            this.networkType = networkType;
            this.tag = tag;
            this.carrierName = carrierName;
            this.retry = retry;
        }
    }
}
