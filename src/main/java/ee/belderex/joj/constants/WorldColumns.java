package ee.belderex.joj.constants;

/**
 * Column name enumerator for getting info from Cursor, that is filled from
 * SQLite database query.
 */
public enum WorldColumns
{
    /**
     * Some names differ from their columns: WORLD_NAME reads name, LEVELS_COMPLETED reads
     * level_completed and ITEM_TAKEN reads mandatory_taken.
     */
    WORLD_ID("world_id"), WORLD_NAME("name"), SCORE_REQUIRED("score_required"), SCORE_MAX(
	    "score_max"), SCORE_EARNED("score_earned"), LEVEL_COUNT(
	    "level_count"), LEVELS_COMPLETED("level_completed"), COMPLETED(
	    "completed"), ITEM_TAKEN("mandatory_taken");

    private final String value;

    WorldColumns(String pValue)
    {
	value = pValue;
    }

    public String getValue()
    {
	return value;
    }
}
