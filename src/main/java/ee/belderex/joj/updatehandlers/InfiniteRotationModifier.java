/*
 * Rotates an entity from a start angle to an end angle over and over. It stays registered after
 * finishing and resets itself whenever a frame reaches the end of the sweep.
 */
package ee.belderex.joj.updatehandlers;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.RotationModifier;

public class InfiniteRotationModifier extends RotationModifier {

	public InfiniteRotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, pFromRotation, pToRotation);

		setRemoveWhenFinished(false);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentageDone, float pRotation) {
		// The check only fires when the progress is exactly 1, which is the value on the frame
		// that completes the sweep.
		if(pPercentageDone == 1) {
			super.reset();
		}

		super.onSetValue(pEntity, pPercentageDone, pRotation);
	}
	
}
