package ee.belderex.joj.constants;

/**
 * Column name enumerator for getting info from Cursor, that is filled from
 * SQLite database query.
 */
public enum ElementColumns
{
    /**
     * Values must match the query's column names exactly. Renaming one breaks the lookups.
     */
    ELEMENT_ID("element_id"), LEVEL_ID("level_id"), TYPE("type"), X("x"), Y(
	    "y"), ANGLE("angle");

    private final String value;

    ElementColumns(String pValue)
    {
	value = pValue;
    }

    public String getValue()
    {
	return value;
    }
}
