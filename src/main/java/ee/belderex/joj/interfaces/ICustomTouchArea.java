/*
 * Touch area that can also carry an arbitrary user data object.
 */
package ee.belderex.joj.interfaces;

import org.anddev.andengine.entity.scene.Scene;

public interface ICustomTouchArea extends Scene.ITouchArea {
	public Object getUserData();
	public void setUserData(final Object pUserData) ;
}
