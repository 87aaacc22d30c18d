/*
 * Pairs a lava trap's Box2D body with its animated sprite.
 */
package ee.belderex.joj.components.traps.lava;

import com.badlogic.gdx.physics.box2d.Body;

import ee.belderex.joj.components.traps.tamplate.TrapModel;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class LavaModel extends TrapModel {
	public LavaModel(Body pBody, AnimatedSprite pSprite) {
		super(pBody, pSprite);
	}

	/**
	 * Narrows the stored sprite to AnimatedSprite, since the constructor accepts only that type.
	 */
	@Override
	public AnimatedSprite getSprite() {
		return (AnimatedSprite) super.getSprite();
	}
}
