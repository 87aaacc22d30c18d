/*
 * Pairs a geyser trap's Box2D body with its animated sprite.
 */
package ee.belderex.joj.components.traps.geiser;

import com.badlogic.gdx.physics.box2d.Body;

import ee.belderex.joj.components.traps.tamplate.TrapModel;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class GeiserModel extends TrapModel {
	
	public GeiserModel(Body pBody, AnimatedSprite pSprite) {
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
