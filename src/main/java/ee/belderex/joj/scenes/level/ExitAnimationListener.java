/*
 * Forwards an action's end to the level controller by calling its exitAnimationFinished handler.
 */
package ee.belderex.joj.scenes.level;

import ee.belderex.joj.interfaces.IActionListener;

public class ExitAnimationListener implements IActionListener
{
	private final LevelController mLevel;
	
	public ExitAnimationListener(LevelController pLevel)
	{
		mLevel = pLevel;
	}

	@Override
	public void finished()
	{
		mLevel.exitAnimationFinished();
	}
	
}
