/*
 * Passes a finished action on to the level controller's onLayersAttached callback and does nothing
 * more.
 */
package ee.belderex.joj.scenes.level;

import ee.belderex.joj.interfaces.IActionListener;

public class LayersAttachListener implements IActionListener
{
	private LevelController mLevel;
	
	public LayersAttachListener(LevelController pLevel)
	{
		mLevel = pLevel;
	}
	
	@Override
	public void finished()
	{
		mLevel.onLayersAttached();
	}
}
