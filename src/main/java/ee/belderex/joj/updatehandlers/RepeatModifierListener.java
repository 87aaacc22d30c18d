/*
 * Makes an entity modifier run again each time it finishes, either at once or after a delay. On
 * start it keeps the modifier from being removed when it finishes. On finish it either resets the
 * modifier directly or registers a timer on the item whose callback removes itself and then resets
 * the modifier.
 */
package ee.belderex.joj.updatehandlers;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class RepeatModifierListener implements IEntityModifier.IEntityModifierListener {

	/**
	 * Seconds to wait between a finish and the restart. Zero means the restart is immediate.
	 */
	private final float repeatAfter;

	public RepeatModifierListener() {
		this(0);
	}

	public RepeatModifierListener(float pRepeatAfter) {
		repeatAfter = pRepeatAfter;
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier, IEntity pItem) {
		pModifier.setRemoveWhenFinished(false);
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		if(repeatAfter == 0) {
			pModifier.reset();
		}
		else {
			// A new timer is made for every cycle. For example, a delay of 2 means each run starts
			// 2 seconds after the previous one ended.
			pItem.registerUpdateHandler(new TimerHandler(repeatAfter, new RepeatModifierTimerCallback(pModifier, pItem)));
		}
	}

	private class RepeatModifierTimerCallback implements ITimerCallback {

		private final IModifier<IEntity> mModifier;
		private final IEntity mItem;

		private RepeatModifierTimerCallback(IModifier<IEntity> pModifier, IEntity pItem) {
			mModifier = pModifier;
			mItem = pItem;
		}

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// The spent timer leaves the item; the next cycle registers a new one.
			mItem.unregisterUpdateHandler(pTimerHandler);
			mModifier.reset();
		}



	}
}
