package ee.belderex.joj.scenes.level;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Tells the level controller once the exit gate has moved to the camera centre.
 */
public class ExitMoveToCameraCenterListener implements IEntityModifier.IEntityModifierListener
{
	private final LevelController mLevel;
	
	public ExitMoveToCameraCenterListener(LevelController pLevel)
	{
		mLevel = pLevel;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		mLevel.exitCenteredToCamera();
	}
}
