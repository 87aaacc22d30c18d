/* Stand-in for the OpenFeint leaderboard service, which can't be had: only the calls the game makes. */
package com.openfeint.api.resource;

import android.util.Log;

/** A score for a leaderboard; the callback hears whether it is a new best there. */
public class Score {
	public final long score;

	public Score(final long pScore, final String pDisplayText) {
		this.score = pScore;
	}

	public void submitTo(final Leaderboard pLeaderboard, final SubmitToCB pCallback) {
		final boolean newBest = pLeaderboard.offer(this.score);
		Log.i("OpenFeint", "score " + this.score + " submitted to " + pLeaderboard.resourceID);
		if (pCallback != null) {
			pCallback.onSuccess(newBest);
		}
	}

	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public void onFailure(final String exceptionMessage) {
		}
	}
}
