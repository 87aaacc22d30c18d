/*
 * Stand-in for AndEngine's Box2D extension (GLES1): written from the game's calls. The physics
 * itself is the real Box2D of com.badlogicgames.gdx:gdx-box2d; this only joins it to the engine.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.shape.IShape;

/** Makes fixtures and bodies from pixel sizes; positions are centres, angles degrees. */
public class PhysicsFactory {
	private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A box over the shape as it stands in the scene: its centre, scaled size and rotation. */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape,
			final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float[] center = pShape.convertLocalToSceneCoordinates(pShape.getWidth() * 0.5f,
				pShape.getHeight() * 0.5f);
		return createBoxBody(pPhysicsWorld, center[0], center[1], pShape.getWidthScaled(), pShape.getHeightScaled(),
				pShape.getRotation(), pBodyType, pFixtureDef);
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
			final float pWidth, final float pHeight, final float pRotation, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, pCenterX, pCenterY, pRotation, pBodyType);
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pWidth * 0.5f / RATIO, pHeight * 0.5f / RATIO);
		pFixtureDef.shape = box;
		body.createFixture(pFixtureDef);
		box.dispose();
		return body;
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
			final float pRadius, final float pRotation, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, pCenterX, pCenterY, pRotation, pBodyType);
		final CircleShape circle = new CircleShape();
		circle.setRadius(pRadius / RATIO);
		pFixtureDef.shape = circle;
		body.createFixture(pFixtureDef);
		circle.dispose();
		return body;
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
			final float pRotation, final BodyDef.BodyType pBodyType) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pCenterX / RATIO, pCenterY / RATIO);
		bodyDef.angle = (float) Math.toRadians(pRotation);
		return pPhysicsWorld.getWorld().createBody(bodyDef);
	}
}
