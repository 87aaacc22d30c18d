/* Stand-in for the OpenFeint leaderboard service, which can't be had: only the calls the game makes. */
package com.openfeint.api.resource;

import java.util.HashMap;

/** A leaderboard by its id; it keeps the best score submitted to it. */
public class Leaderboard {
	private static final HashMap<String, Long> BEST_SCORES = new HashMap<String, Long>();

	public final String resourceID;

	public Leaderboard(final String pResourceID) {
		this.resourceID = pResourceID;
	}

	public Long getBestScore() {
		return BEST_SCORES.get(this.resourceID);
	}

	/** Keeps pScore when it beats the best so far; says whether it did. */
	boolean offer(final long pScore) {
		final Long best = BEST_SCORES.get(this.resourceID);
		if (best == null || pScore > best) {
			BEST_SCORES.put(this.resourceID, pScore);
			return true;
		}
		return false;
	}
}
