/*
 * Gives out provider and config pairs one per call to next, and returns null to end the sequence.
 */
package app.ads;

import android.util.Pair;

import java.util.Map;

public interface CandidateSource<T> {

    Pair<T, Map<String, Object>> next();
}
