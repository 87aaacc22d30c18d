package ee.belderex.joj.constants;

/**
 * Column name enumerator for getting info from Cursor, that is filled from
 * SQLite database query.
 */
public enum CursorColumns
{
    /**
     * Each value must match a query column name exactly.
     */
    ELEMENT_ID("element_id"), MESSAGE("message");

    private final String value;

    CursorColumns(String pValue)
    {
	value = pValue;
    }

    public String getValue()
    {
	return value;
    }
}
