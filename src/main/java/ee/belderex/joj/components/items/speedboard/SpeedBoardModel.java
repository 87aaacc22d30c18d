/*
 * Holds the speed board's sprite, body and circle touch area through ItemModel, and reports the
 * fixed item ID 2.
 */
package ee.belderex.joj.components.items.speedboard;

import com.badlogic.gdx.physics.box2d.Body;

import ee.belderex.joj.components.customtouchareas.CircleTouchArea;
import ee.belderex.joj.components.items.templates.ItemModel;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpeedBoardModel extends ItemModel {

	public final static float BOOST_FACTOR = 6f;

	/**
	 * Returned by getID and by SpeedBoardController.getType().
	 */
	public final static int ID = 2;

	/**
	 * Selection starts false, as set in ItemModel.
	 */
	public SpeedBoardModel(Sprite pSprite, Body pBody, CircleTouchArea pTouchArea) {
		super(pSprite, pBody, pTouchArea);
	}

	@Override
	public int getID() {
		return ID;
	}
}
