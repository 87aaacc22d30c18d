/*
 * Solid board item model. It passes the sprite, body and touch area on to ItemModel and adds only
 * the type ID 0, which SolidBoardController.getType also returns.
 */
package ee.belderex.joj.components.items.solidboard;

import com.badlogic.gdx.physics.box2d.Body;

import ee.belderex.joj.components.customtouchareas.CircleTouchArea;
import ee.belderex.joj.components.items.templates.ItemModel;

import org.anddev.andengine.entity.sprite.Sprite;

public class SolidBoardModel extends ItemModel {

	public static final int ID = 0;
	
	public SolidBoardModel(Sprite pSprite, Body pBody, CircleTouchArea pTouchArea) {
		super(pSprite, pBody, pTouchArea);
	}

	@Override
	public int getID() {
		return ID;
	}
	
}
