package ee.belderex.joj.constants;

/**
 * Column name enumerator for getting info from Cursor, that is filled from
 * SQLite database query.
 */
public enum LevelColumns
{
    /**
     * Some names differ from their columns: LEVEL_NUMBER reads level_no. Values must match the
     * query's columns exactly.
     */
    LEVEL_ID("level_id"), WORLD_ID("world_id"), LEVEL_NUMBER("level_no"), WIDTH(
	    "width"), HEIGHT("height"), BOARD_COUNT("board_count"), JUMP_COUNT(
	    "jump_count"), SPEED_COUNT("speed_count"), SCORE_EARNED(
	    "score_earned"), SCORE_MAX("score_max"), COMPLETED("completed");

    private final String value;

    LevelColumns(String pValue)
    {
	value = pValue;
    }

    public String getValue()
    {
	return value;
    }
}
