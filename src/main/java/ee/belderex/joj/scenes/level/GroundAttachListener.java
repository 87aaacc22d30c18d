/*
 * Relays an action's completion to the level controller's groundAttached handler and keeps no
 * other state.
 */
package ee.belderex.joj.scenes.level;

import ee.belderex.joj.interfaces.IActionListener;

public class GroundAttachListener implements IActionListener
{
	private final LevelController mLevel;
	
	public GroundAttachListener(LevelController pLevel)
	{
		mLevel = pLevel;
	}


	@Override
	public void finished()
	{
		mLevel.groundAttached();
	}
}
