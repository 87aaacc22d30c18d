/*
 * Holds one level's data: its stage state, current and high score, level number and id, and the
 * level's width and height. The size, number and id are fixed when the model is built, while the
 * state and scores change through setters. A new model starts with score 0 and state STOPPED. A
 * nested enum gives each level sound a relative path string through getValue.
 */
package ee.belderex.joj.scenes.level;

import ee.belderex.joj.constants.StageState;

public class LevelModel
{
	public static final float MAX_LEVEL_HEIGHT = 1600;
	
	public static byte ALLOW_ALL = 0;
	public static byte MOVE_ONLY = 1;
	public static byte ROTATE_ONLY = 2;
	public static byte DENY_ALL = 3;
	
	private StageState mState = StageState.STOPPED;
	
	private final int level_number, level_id;
	
	private long score;
	
	private long high_score;
	
	private final float level_height, level_width;
	
	
	/**
	 * The high score is carried in from the caller, while the current score always restarts at
	 * zero.
	 */
	public LevelModel(long pHighScore, int pLevelNumber, int pID, float pLevelWidth, float pLevelHeight)
	{
		level_number = pLevelNumber;
		score = 0;
		high_score = pHighScore;
		level_height = pLevelHeight;
		level_width = pLevelWidth;
		level_id = pID;
	}
	
	public StageState getState()
	{
		return this.mState;
	}
	
	public void setState(StageState pState)
	{
		this.mState = pState;
	}
	
	public long getScore()
	{
		return score;
	}

	public void setScore(long score)
	{
		this.score = score;
	}
	
	public long getHighScore()
	{
		return this.high_score;
	}
	
	public void setHighScore(long pScore)
	{
		this.high_score = pScore;
	}
	
	public int getLevelNumber()
	{
		return this.level_number;
	}
	
	public int getLevelID()
	{
		return this.level_id;
	}
	
	public float getLevelHeight()
	{
		return this.level_height;
	}
	
	public float getLevelWidth()
	{
		return this.level_width;
	}
	
	/**
	 * Each constant keeps a sound path relative to a sound folder, grouped into alien, exit, trap
	 * and item sounds.
	 */
	public enum LevelSounds
	{
		BUMP("Alien/bump"),
		BUMP_HARD("Alien/bump_hard"),
		DEATH("Alien/death"),
		ENGINE("Alien/take_part"),
		NUT("Alien/take_nut"),
		EXIT("Exit/teleport"),
		
		LAVA("Traps/lava"),
		TORNADO("Traps/tornado"),
		
		SPEED_BOARD("Items/speedboard"),
		JUMP_BOARD("Items/jumpboard"),
		
		ITEM_MOVE("Items/item_move"),
		ITEM_ROTATE("Items/item_rotate");
		

		private final String value;
		
		private LevelSounds(String pString)
		{
			value = pString;
		}
		
		public String getValue()
		{
			return value;
		}
		
	}
}
