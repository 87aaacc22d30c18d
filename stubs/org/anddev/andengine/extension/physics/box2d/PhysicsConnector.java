/*
 * Stand-in for AndEngine's Box2D extension (GLES1): written from the game's calls. The physics
 * itself is the real Box2D of com.badlogicgames.gdx:gdx-box2d; this only joins it to the engine.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.IShape;

/** Keeps a shape on its body: the shape's centre on the body's position, its rotation the body's angle. */
public class PhysicsConnector {
	private final IShape mShape;
	private final Body mBody;

	public PhysicsConnector(final IShape pShape, final Body pBody) {
		this.mShape = pShape;
		this.mBody = pBody;
	}

	public void onUpdate() {
		final Vector2 position = this.mBody.getPosition();
		this.mShape.setPosition(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO - this.mShape.getWidth() * 0.5f,
				position.y * PhysicsWorld.PIXEL_TO_METER_RATIO - this.mShape.getHeight() * 0.5f);
		this.mShape.setRotation((float) Math.toDegrees(this.mBody.getAngle()));
	}
}
