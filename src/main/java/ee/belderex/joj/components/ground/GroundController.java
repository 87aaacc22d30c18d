/*
 * Builds the ground for a level: the constructor loads the sprite through GroundView and prepares
 * a BodyDataLoader for the same source folder, and onCreate loads the body data and creates a
 * static body shaped to that sprite, wrapped in a GroundModel. getBody reads that model, so it
 * needs onCreate to have run first.
 */
package ee.belderex.joj.components.ground;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;
import ee.belderex.joj.io.BodyDataLoader;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class GroundController {

	private GroundModel mModel;
	private GroundView mView;
	
	private BodyDataLoader mBodyDataLoader;
	
	public GroundController(String pSRC, float pLevelHeight) {
		mView = new GroundView(pSRC, pLevelHeight);
		mBodyDataLoader = new BodyDataLoader(pSRC);
	}
	
	
	public void onCreate(PhysicsWorld pPhysicsWorld) {
		mBodyDataLoader.load();
		
		Body groundBody = mBodyDataLoader.getBody(pPhysicsWorld, mView.getSprite(), BodyDef.BodyType.StaticBody);
		// User data marks the body as GROUND and points back to this controller for code that
		// reads contacts.
		groundBody.setUserData(new ContactData(CollisionType.GROUND, this));
		
		mModel = new GroundModel(groundBody);
	}
	
	public GroundView getView() {
		return mView;
	}
	
	public Sprite getSprite() {
		return mView.getSprite();
	}
	
	public Body getBody() {
		return mModel.getBody();
	}
		
}
