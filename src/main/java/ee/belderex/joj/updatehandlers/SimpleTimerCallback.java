/*
 * Keeps a running total of seconds. Each time the timer fires, its interval is added to the total.
 * For example, a 0.5 second timer that fires three times gives 1.5.
 */
package ee.belderex.joj.updatehandlers;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class SimpleTimerCallback implements ITimerCallback {
	private float timeElapsed = 0;

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		this.timeElapsed += pTimerHandler.getTimerSeconds();
	}

	public float getTimeElapsed() {
		return timeElapsed;
	}
	
}
