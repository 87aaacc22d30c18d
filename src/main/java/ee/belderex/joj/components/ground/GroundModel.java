/*
 * Holds the ground body created in GroundController.onCreate.
 */
package ee.belderex.joj.components.ground;

import com.badlogic.gdx.physics.box2d.Body;

public class GroundModel {

	Body mBody;
	
	
	public GroundModel(Body pBody) {
		mBody = pBody;
	}
	
	
	public Body getBody() {
		return mBody;
	}
	
}
