/* Stand-in for the OpenFeint leaderboard service, which can't be had: only the calls the game makes. */
package com.openfeint.api;

/** Hears what the service's user interface does. */
public abstract class OpenFeintDelegate {
	public void onDashboardAppear() {
	}
}
