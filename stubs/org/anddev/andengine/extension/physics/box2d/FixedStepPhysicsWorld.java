/*
 * Stand-in for AndEngine's Box2D extension (GLES1): written from the game's calls. The physics
 * itself is the real Box2D of com.badlogicgames.gdx:gdx-box2d; this only joins it to the engine.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Steps the world in steps of a fixed length, as many as the time passed holds (at most a few). */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	private static final int MAXIMUM_STEPS_PER_UPDATE = 5;

	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep,
			final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		int steps = 0;
		while (this.mSecondsElapsedAccumulator >= this.mTimeStep * 0.999f && steps < MAXIMUM_STEPS_PER_UPDATE) {
			this.step(this.mTimeStep);
			this.mSecondsElapsedAccumulator -= this.mTimeStep;
			steps++;
		}
		if (steps == MAXIMUM_STEPS_PER_UPDATE) {
			this.mSecondsElapsedAccumulator = 0;
		}
		this.updateConnectors();
	}
}
