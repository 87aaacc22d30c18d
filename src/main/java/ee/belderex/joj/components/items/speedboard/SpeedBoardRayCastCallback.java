/*
 * Decides, for each fixture a Box2D ray meets, whether it blocks the ray, and records a block in
 * the called flag. Fixtures whose body has no ContactData are logged and skipped. Speed boards are
 * recognised by the exact class of the ContactData object, so a subclass of SpeedBoardController
 * would block.
 */
package ee.belderex.joj.components.items.speedboard;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;

public class SpeedBoardRayCastCallback implements RayCastCallback {

	/**
	 * Set true on the first blocker and never reset here; a caller that reuses the callback must
	 * clear it with setCalled(false) before the next cast.
	 */
	private boolean called;

	@Override
	public float reportRayFixture(Fixture fixture,Vector2 point, Vector2 normal,float fraction) {
		Body rayCastBody = fixture.getBody();

		ContactData contactData;
		try {
			// Missing user data is turned into a NullPointerException so that it takes the same
			// log-and-skip path as user data of the wrong type.
			if (rayCastBody.getUserData() == null) {
				throw new NullPointerException(
						"Second Body User data was null");
			}
			contactData = (ContactData) rayCastBody.getUserData();
		}
		catch (ClassCastException cce) {
			Log.e("Error", "Can't cast to ContactData:" + cce);
			return -1;
		}
		catch (NullPointerException npe) {
			Log.e("Error","Collided body is not undersigned: " + npe);
			return -1;
		}

		CollisionType collision_type = contactData.getType();
		// Anything except nuts, collectables and other speed boards blocks the ray
		if ((collision_type != CollisionType.NUT)
				&& (collision_type != CollisionType.COLLECTABLE_ITEM)
				&& !(collision_type == CollisionType.USABLE_ITEM && contactData.getObject().getClass() == SpeedBoardController.class)){
			setCalled(true);
			// Returning 0 ends the ray cast at the first blocker.
			return 0;
		}
		// Returning -1 skips this fixture and the ray cast goes on.
		return -1;
	}

	public boolean isCalled() {
		return called;
	}

	public void setCalled(boolean called) {
		this.called = called;
	}
}
