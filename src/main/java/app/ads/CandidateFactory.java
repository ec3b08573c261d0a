/*
 * Builds the CandidateSource that CandidateChainAdapter walks. A CandidateIterator holds the zone
 * config as a ConfigRecord of placement groups, with the placement already selected in config
 * added as one extra single-item group. Each call to next picks a placement from the next usable
 * group, copies the params with that placement set, and asks a Resolver for a provider. The
 * factory's Resolver builds providers through AdUtils.createAdapterForPlacement.
 */
package app.ads;

import android.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CandidateFactory {
    private static final Logger log = LoggerFactory.getLogger(CandidateFactory.class);

    public static CandidateSource<AdProvider> createCandidateSource(final Map<String, Object> config) {
        return new CandidateIterator<>(config, new Resolver<AdProvider>() {

            @Override
            public AdProvider resolve(AdSettings2 meta) {
                return AdUtils.createAdapterForPlacement(meta);
            }
        });
    }

    /**
     * Turns one chosen placement into a provider; a null result makes next skip that group.
     */
    interface Resolver<T> {

        T resolve(AdSettings2 meta);
    }

    static class CandidateIterator<T> implements CandidateSource<T> {

        /**
         * Position of the next group to try; it only grows, so each group is offered at most once
         * per iterator.
         */
        int index = 0;
        final Map<String, Object> params;
        final Resolver<T> resolver;
        final ConfigRecord candidates;

        @SuppressWarnings("unchecked")
        public CandidateIterator(Map<String, Object> config, Resolver<T> resolver) {
            this.params = config;
            this.resolver = resolver;
            this.candidates = new ConfigRecord(AdUtils.getZoneConfig(config));

            AdSettings2 meta = AdUtils.getSelectedPlacement(config);
            if (null != meta) {
                // The selected placement is wrapped in a one-element group so that next treats it
                // the same way as the zone groups.
                Vector<AdSettings2> submissions = new Vector<>(Arrays.asList(meta));
                candidates.addGroup(submissions);
            }
        }

        @Override
        public Pair<T, Map<String, Object>> next() {
            Pair<T, Map<String, Object>> pair = null;

            if (null != candidates && null != resolver) {
                // The finally block advances index on every exit from the body, including each
                // continue and the return. Example: with groups 0, 1 and 2 where group 0 yields no
                // placement, one call uses up 0 and 1, returns group 1's provider and leaves index
                // at 2.
                Vector<Vector<AdSettings2>> items = candidates.getItems();
                if (index < CollectionUtils.size(items)) {
                    do {
                        try {
                            Vector<AdSettings2> sub = items.get(index);
                            AdSettings2 meta = AdUtils.selectPlacement(AdConstants.PLACEMENT_KEY, sub);

                            if (null == meta) {
                                continue;
                            }

                            // Each candidate gets its own copy of params with its placement set,
                            // so setPlacement does not write into the map that later candidates
                            // copy from.
                            Map<String, Object> ctx = new HashMap<>(params);
                            AdUtils.setPlacement(ctx, meta);
                            T adapter = resolver.resolve(meta);
                            if (null == adapter) {
                                continue;
                            }
                            return new Pair<>(adapter, ctx);
                        } finally {
                            ++index;
                        }
                    } while (index < CollectionUtils.size(items));
                }
            }

            // Reached only when no group yields a provider, or when candidates or resolver is
            // null; the null result tells the caller the sequence is over.
            return pair;
        }
    }
}
