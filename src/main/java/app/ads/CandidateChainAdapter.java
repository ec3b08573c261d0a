/*
 * Loads a native ad by trying candidate providers from a CandidateSource one at a time on the main
 * handler, and the first candidate to load is reported as this adapter's own ad. load wraps the
 * tracker, the request listener and the caller's callback into one listener group. It posts the
 * loadNext runnable, then fires onRequest and arms the tracker. The delegate field is the state
 * shared by every candidate listener: the first loaded candidate fills it, and other candidates
 * are handed to AdUtils.postRelease. release and getAdView act only on the delegate.
 */
package app.ads;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

public class CandidateChainAdapter implements NativeAdapter<CandidateChainAdapter> {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.CANDIDATE_CHAIN);

    /**
     * Null until a candidate loads, or until the NONE-flag failure listener installs an
     * EmptyAdapter. Nothing in load resets it once set, so later loads or failures from other
     * candidates cannot replace the winner.
     */
    private AdProvider delegate = null;

    @Override
    public void load(final Context context, final Map<String, Object> config, final AdListener2<CandidateChainAdapter> callback) {
        AdTracker modules = new AdTracker();
        ParamsAdListener requiredCallback = AdUtils.getRequest(config);
        final ListenerGroup<CandidateChainAdapter> allCallbacks = new ListenerGroup<>(modules, requiredCallback, callback);
        // The tracker is started before any candidate is tried, with the zone timeout taken from
        // the config.
        modules.begin(this, AdUtils.getZoneTimeout(config), allCallbacks, log);

        final CandidateSource source;
        String userId = AdUtils.getUserId(config);

        int showCount = AdUtils.getShowCount(config);
        // The show count from the config is tested for the NONE flag; only then is a placeholder
        // delegate installed on failure.
        if (Serializer.hasFlag(showCount, ModeFlags.NONE)) {
            // Runs for whatever failure the group reports, including the code 10 "fall end" below.
            // It fills delegate only when no candidate has won, so release and getAdView keep a
            // non-null target.
            allCallbacks.addListener(new AdListenerAdapter<CandidateChainAdapter>() {
                @Override
                public void onFailure(CandidateChainAdapter instance, int errorCode, String errorString, Object cookie) {
                    if (null == delegate) {
                        delegate = new EmptyAdapter();
                    }
                }
            });
        }

        // Each next() call yields a provider paired with its own config, or null once the source
        // has nothing left.
        source = CandidateFactory.createCandidateSource(config);
        final Runnable loadNext = new Runnable() {
            @Override
            public void run() {
                final Pair<AdProvider, Map<String, Object>> candi = source.next();
                // A null pair means every candidate has been tried without a load, so the group
                // gets failure code 10.
                if (null == candi) {
                    allCallbacks.onFailure(CandidateChainAdapter.this, 10, "fall end", null);
                } else {
                    AdProvider adapter = null != candi ? candi.first : null;
                    final Map<String, Object> nextConfig = null != candi ? candi.second : null;

                    // A pair missing its provider or config is skipped by reposting this runnable,
                    // but only while no delegate exists; once a candidate has won, the chain stops
                    // here.
                    if (null == adapter || null == nextConfig) {
                        if (null == delegate) {
                            mainHandler.post(this);
                        }
                        return;
                    }

                    // retried when the current candidate fails before any has loaded
                    final Runnable self = this;
                    adapter.load(context, nextConfig, new AdListener2<AdProvider>() {
                        // Per-candidate flag set by the first load or failure. A candidate that
                        // fails twice posts the next attempt only once. A candidate that fails and
                        // then loads never becomes the delegate.
                        boolean handled = false;

                        @Override
                        public void onRequest(AdProvider instance) {
                            handleRequest(instance);
                        }

                        // Candidate requests are not forwarded; the group already got a single
                        // onRequest from load.
                        public void handleRequest(AdProvider instance) {
                        }

                        @Override
                        public void onLoad(AdProvider instance) {
                            handleLoad(instance);
                        }

                        // Example: candidate A fails, so B is tried and loads; delegate is null
                        // and handled is false, so B becomes the delegate and the group gets
                        // onLoad. If A then reports a late load, delegate is not A, so A is passed
                        // to postRelease and nothing is forwarded.
                        public void handleLoad(AdProvider instance) {
                            if (!handled && null == delegate) {
                                delegate = instance;
                            }
                            handled = true;

                            if (delegate != instance) {
                                AdUtils.postRelease(mainHandler, instance);
                            } else {
                                allCallbacks.onLoad(CandidateChainAdapter.this);
                            }
                        }

                        @Override
                        public void onImpression(AdProvider instance) {
                            handleImpression(instance);
                        }

                        // This handler and the reward, leave-app, close, show, render and
                        // show-failure handlers below forward only when the event comes from the
                        // delegate, so a losing candidate cannot report as this adapter.
                        public void handleImpression(AdProvider instance) {
                            if (delegate == instance) {
                                allCallbacks.onImpression(CandidateChainAdapter.this);
                            }
                        }

                        @Override
                        public void onReward(AdProvider instance, Info info) {
                            handleReward(instance, info);
                        }

                        public void handleReward(AdProvider instance, Info info) {
                            if (delegate == instance) {
                                allCallbacks.onReward(CandidateChainAdapter.this, info);
                            }
                        }

                        @Override
                        public void onClick(AdProvider instance) {
                            handleClick(instance);
                        }

                        // Clicks are forwarded from any candidate, not only the delegate.
                        public void handleClick(AdProvider instance) {
                            allCallbacks.onClick(CandidateChainAdapter.this);
                        }

                        @Override
                        public void onLeaveApp(AdProvider instance) {
                            handleLeaveApp(instance);
                        }

                        public void handleLeaveApp(AdProvider instance) {
                            if (delegate == instance) {
                                allCallbacks.onLeaveApp(CandidateChainAdapter.this);
                            }
                        }

                        @Override
                        public void onFailure(AdProvider instance, int errorCode, String errorString, Object cookie) {
                            handleFailure(instance, errorCode, errorString, cookie);
                        }

                        // A candidate failure never reaches the group directly. If no winner
                        // exists yet, this runnable is posted again to try the next candidate, and
                        // the failed candidate is passed to postRelease unless it is the delegate.
                        public void handleFailure(AdProvider instance, int errorCode, String errorString, Object cookie) {
                            if (!handled) {
                                handled = true;

                                if (null == delegate) {
                                    mainHandler.post(self);
                                }
                                if (delegate != instance) {
                                    AdUtils.postRelease(mainHandler, instance);
                                }
                            }
                        }

                        @Override
                        public void onClose(AdProvider instance) {
                            handleClose(instance);
                        }

                        public void handleClose(AdProvider instance) {
                            if (delegate == instance) {
                                allCallbacks.onClose(CandidateChainAdapter.this);
                            }
                        }

                        @Override
                        public void onShow(AdProvider instance) {
                            handleShow(instance);
                        }

                        public void handleShow(AdProvider instance) {
                            if (delegate == instance) {
                                allCallbacks.onShow(CandidateChainAdapter.this);
                            }
                        }

                        @Override
                        public void onRender(AdProvider instance) {
                            handleRender(instance);
                        }

                        public void handleRender(AdProvider instance) {
                            if (delegate == instance) {
                                allCallbacks.onRender(CandidateChainAdapter.this);
                            }
                        }

                        @Override
                        public void onShowFailure(AdProvider instance) {
                            handleShowFailure(instance);
                        }

                        public void handleShowFailure(AdProvider instance) {
                            if (delegate == instance) {
                                allCallbacks.onShowFailure(CandidateChainAdapter.this);
                            }
                        }
                    });
                }
            }
        };

        // Posted rather than run inline, so onRequest and modules.arm() below complete before the
        // first candidate starts.
        mainHandler.post(loadNext);

        // onRequest fires once for the whole chain, whatever number of candidates are tried.
        allCallbacks.onRequest(this);
        modules.arm();
    }

    @Override
    public void release() {
        // Only the delegate is released here; losing candidates were already handed to postRelease
        // when they loaded or failed.
        if (null != delegate) {
            delegate.release();
        }
    }

    @Override
    public ManagedAd getAdView() {
        // Returns null until a ManagedAd candidate wins; an EmptyAdapter delegate or a delegate of
        // another type also gives null.
        return delegate instanceof ManagedAd ? (ManagedAd)delegate : null;
    }

    /**
     * No-op provider used only as a placeholder delegate after a failure; its private constructor
     * keeps creation inside the enclosing class.
     */
    static class EmptyAdapter implements AdProvider<EmptyAdapter> {
        private EmptyAdapter() {
        }

        @Override
        public void load(Context context, Map<String, Object> config, AdListener2<EmptyAdapter> callback) {
        }

        @Override
        public void release() {
        }
    }
}
