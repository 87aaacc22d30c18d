/*
 * Removes a Box2D body from its own world; execute posts that removal to the engine's update
 * thread instead of doing it at once.
 */
package ee.belderex.joj.commands;

import com.badlogic.gdx.physics.box2d.Body;

import ee.belderex.joj.main.ObjectDistributor;

public class DestroyBody implements Runnable {
	private Body mBody;
	
	public DestroyBody (Body pBody) {
		mBody = pBody;
	}
	
	public void execute() {
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(this);
	}
	
	@Override
	public void run() {
		mBody.getWorld().destroyBody(mBody);
	}

}
