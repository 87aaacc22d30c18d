/*
 * Ships the game's SQLite database as an asset and serves reads and writes on its world, level,
 * element and cursor tables. createDataBase copies the asset into the app's database folder when
 * no openable database is there; SQLiteOpenHelper then opens that same file, and onUpgrade patches
 * single rows when the file's stored version is below SECOND_CHANGE_VERSION. The field and row
 * getters build a SELECT from enum column names, bind the id as a parameter and return strings:
 * one value, a column-to-value map for one row, or a list of such maps. Setters go through
 * ContentValues updates and return how many rows changed.
 */
package ee.belderex.joj.io;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ee.belderex.joj.constants.CursorColumns;
import ee.belderex.joj.constants.ElementColumns;
import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.constants.WorldColumns;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseManager extends SQLiteOpenHelper{
	
	/**
	 * The folder where SQLiteOpenHelper keeps DB_NAME, taken from the context, because
	 * copyDataBase writes straight to this path and the helper then opens that same file.
	 */
	private static String DB_PATH;
    private static final String DB_NAME = "joj_db";
    
    //TABLE ALIASES
    private static final String WORLD_TABLE = "world";
    private static final String LEVEL_TABLE = "level";
    private static final String ELEMENTS_TABLE = "element";
    private static final String CURSORS_TABLE = "cursor";
    
    /**
     * Version thresholds for onUpgrade; the constructor passes SECOND_CHANGE_VERSION to the
     * helper, so any file whose stored version is lower gets patched on its next open.
     */
    static final int FIRST_CHANGE_VERSION = 4;
    static final int SECOND_CHANGE_VERSION = 5;
    
    /**
     * Set only by openDataBase and released in close; the getters and setters below open their own
     * handles through getReadableDatabase or getWritableDatabase and never use this field.
     */
    private SQLiteDatabase myDataBase; 
    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access the application assets and resources.
     * @param context
     */
    public DatabaseManager(Context context) {

    	super(context, DB_NAME, null, SECOND_CHANGE_VERSION);
        this.myContext = context;
        // Computed on every construction and kept in a static, so each instance sees the path of
        // the most recently passed context.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }	

  /**
   * Creates an empty database on the system and rewrites it with your own database.
   * */
  	public void createDataBase() throws IOException{
  		boolean dbExist = checkDataBase();
  		if(!dbExist){
  			// Letting the helper create and close an empty database first makes sure the database
  			// folder and file exist before copyDataBase overwrites that file. The copied file
  			// carries its own stored version, and that is the version the next helper open
  			// compares against SECOND_CHANGE_VERSION.
  			this.getReadableDatabase().close();
  			copyDataBase();
  			}
  		}
  	
  	/**
  	 * Check if the database already exist to avoid re-copying the file each time you open the application.
  	 * @return true if it exists, false if it doesn't
  	 */
  	private boolean checkDataBase(){
  		
  		SQLiteDatabase checkDB = null;
  		
  		try{
  			String myPath = DB_PATH + DB_NAME;
  			// Read-only open fails with SQLiteException when the file is absent, which leaves
  			// checkDB null and makes the method return false.
  			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);		
  		}catch(SQLiteException e){
  			//database does't exist yet.
  		}
  		
  		if(checkDB != null){
  			checkDB.close();
  		}	
  		return checkDB != null;
  	}
  	
  	/**
  	 * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
  	 * This is done by transfering bytestream.
  	 * */
  	private void copyDataBase() throws IOException{
  		
  		InputStream myInput = myContext.getAssets().open(DB_NAME);
  		String outFileName = DB_PATH + DB_NAME;
  		OutputStream myOutput = new FileOutputStream(outFileName);
  		// Copies in 1 KB chunks; the loop stops as soon as read returns zero or -1, so a 2500-byte
  		// asset is written as 1024, 1024 and 452 bytes.
  		byte[] buffer = new byte[1024];
  		int length;
  		while ((length = myInput.read(buffer))>0){
  			myOutput.write(buffer, 0, length);
  		}	
  		myOutput.flush();
  		myOutput.close();
  		myInput.close();
  	}
  	
  	/**
  	 * Handle issues regarding read-only database
  	 */
  	public void openDataBase() throws SQLException{
  		String myPath = DB_PATH + DB_NAME;
  		try {
  			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
  		}catch (SQLiteException sqle) {
  			String exMsg = sqle.getMessage();
  			// A message-less exception cannot be matched, so it is rethrown unchanged.
  			if (exMsg == null)
  				throw sqle;
  			// Only this one message is handled: the file is opened once read-write, closed, and
  			// opened read-only again. Any other SQLiteException propagates to the caller.
  			if (exMsg.contains("attempt to write a readonly database")) {
  				myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
  				myDataBase.close();
  				myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);	
  				}
  			else {
  				throw sqle;
  				}
  			}
  		}
  	
  	/**
  	 * Closes the DB
  	 */
  	@Override
  	public synchronized void close() {
  		// myDataBase stays null unless openDataBase succeeded, hence the guard; super.close then
  		// releases the handle the helper itself cached.
  		if(myDataBase != null) {
  			myDataBase.close();
  		}
  		super.close();
  	}
 
  	/**
  	 * Nothing is created here; the database is copied from the assets.
  	 */
  	@Override
  	public void onCreate(SQLiteDatabase db) {   		
  	}
  	
  	/**
   	 * DO NOT DEALLOCATE USED TABLE OR FIELD IDs.
   	 * @param oldVersion - the last version the DB was updated with
   	 * @param newVersion - the current version of the DB
     * The idea is to track the gradual changes in the DB and conform 
     * where necessary to bring it up to date based on the version number of that last update.
  	 */
  	@Override
  	//VERY IMPORTANT:
  	//DO NOT DEALLOCATE USED TABLE OR FIELD IDs.
  	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   		
  		// The blocks are cumulative and run in order: a database stored at version 3 gets both
  		// blocks, one at version 4 gets only the second, one at 5 gets neither. Each update
  		// targets one row by its id and changes one column.
  		if (oldVersion < FIRST_CHANGE_VERSION) {
  			ContentValues cv = new ContentValues();
  			cv.put(LevelColumns.BOARD_COUNT.getValue(), "2");
  			// The literal table names match LEVEL_TABLE and ELEMENTS_TABLE; an id that no longer
  			// exists makes update change zero rows without error.
  			db.update("level", cv,
  					LevelColumns.LEVEL_ID.getValue()+"=?", new String[] {"25"});
  			cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "180");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"289"});
  		}
  			if (oldVersion < SECOND_CHANGE_VERSION) {
  			ContentValues cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "1428");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"9"});
  			cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "238");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"10"});
  			cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "1351");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"179"});
  			cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "1369");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"180"});
  			cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "684");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"186"});
  			cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "948");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"181"});
  			cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "978");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"182"});
  			cv = new ContentValues();
  			cv.put(ElementColumns.Y.getValue(), "406");
  			db.update("element", cv,
  					ElementColumns.ELEMENT_ID.getValue()+"=?", new String[] {"183"});
  			
  			//Current version must be changed in case of update required hereafter.
  		}
  	}
  	  	
  	//Read from database - utility
   	private String[] getMultiData(String pQuery, String[] args) {
   		// Reads only the first result row, in the SELECT's column order. The query must match at
   		// least one row: on an empty result moveToFirst returns false and getString throws.
   		SQLiteDatabase myDB = this.getReadableDatabase();
     	Cursor myCursor = myDB.rawQuery(pQuery, args);
     	myCursor.moveToFirst();
     	String[] myAnswer = new String[myCursor.getColumnCount()];
     	for (int i = 0; i < myAnswer.length; i++) {
     		myAnswer[i] = myCursor.getString(i);
     		}
     	myCursor.close();
     	return myAnswer;
    	}
  	
   	//Utility for writing
    private int setMultiData(String pTable, String pWhereClause, String[] args, String[] pRows, String[] pValues) {
    	// Checked before the database is touched, so a mismatch fails without writing anything.
    	if(pRows.length != pValues.length) {
    		throw new IllegalArgumentException("Number of columns affected must be equal to number of values.");
    	}
     	SQLiteDatabase myDB = this.getWritableDatabase();
     	ContentValues cv = new ContentValues();
     	for (int i = 0; i < pRows.length; i++) {
     	cv.put(pRows[i], pValues[i]);
     	}
     	// Returns the count of rows the where clause matched and updated; zero when the id is
     	// absent.
     	return myDB.update(pTable, cv, pWhereClause, args);
    }
  	
   	//Utility for reading
   	private String getSingleData(String pQuery, String[] args, String pRow) {
   		SQLiteDatabase myDB = this.getReadableDatabase();
     	Cursor myCursor = myDB.rawQuery(pQuery, args);
     	myCursor.moveToFirst();
     	// getColumnIndex looks the column up by name in the result, so pRow must be exactly the
     	// selected column's name; unlike getMultiData, this does not rely on position.
     	int index = myCursor.getColumnIndex(pRow);
     	String myAnswer = myCursor.getString(index);
     	myCursor.close();
     	return myAnswer;
    	}
   	
   	//Utility for writing
    private int setSingleData(String pTable, String pWhereClause, String[] args, String pRow, String pValue) {
     	SQLiteDatabase myDB = this.getWritableDatabase();
     	ContentValues cv = new ContentValues();
     	cv.put(pRow, pValue);
     	// Returns the number of updated rows, so callers can detect an unknown id by a result of
     	// zero.
     	return myDB.update(pTable, cv, pWhereClause, args);
    }
 
 	
 	public String getLevelField(String pLevelID, LevelColumns pRow) {
     	// The column name comes from the enum and is concatenated into the SQL, while the id is
     	// bound through the ? placeholder.
     	String aQuery = "SELECT " + pRow.getValue() + " FROM " + LEVEL_TABLE + " WHERE " + LevelColumns.LEVEL_ID.getValue() + "=?";
     	String[] aArgs = {pLevelID};   	
     	return getSingleData(aQuery, aArgs, pRow.getValue());
 	}
 	
    public int setLevelField(String pLevelID, LevelColumns pRow, String pValue) {
       	return setSingleData(LEVEL_TABLE, LevelColumns.LEVEL_ID.getValue() + "=?", new String[] {pLevelID}, pRow.getValue(), pValue);
     }

 	public String getWorldField(String pWorldID, WorldColumns pColumn) {
    	String aQuery  = "SELECT " + pColumn.getValue() + " FROM " + WORLD_TABLE + " WHERE " + WorldColumns.WORLD_ID.getValue() + "=?";
    	String[] aArgs = {pWorldID};  	
    	return getSingleData(aQuery, aArgs, pColumn.getValue());
	}
    
    public int setWorldField(String pWorldID, WorldColumns pColumn, String pValue) {
    	return setSingleData(WORLD_TABLE, WorldColumns.WORLD_ID.getValue() + "=?", new String[] {pWorldID}, pColumn.getValue(), pValue);
    }
     
    /**
     * Turns the enum array into column names in the same order, so pValues[i] is written to
     * pColumns[i]; a length mismatch is rejected by setMultiData.
     */
    public int setWorldFields(String pWorldID, WorldColumns[] pColumns, String[] pValues) {
    	String[] aStringWorldColumns = new String[pColumns.length];
    	for(int i = 0; i < pColumns.length; i++) {
    		aStringWorldColumns[i]  = pColumns[i].getValue();
    	}
     	return setMultiData(WORLD_TABLE, WorldColumns.WORLD_ID.getValue() + "=?", new String[] {pWorldID}, aStringWorldColumns, pValues);
    }
     
 	
 	public String getElementField(String pElementID, ElementColumns pColumn) {
 		String aQuery = "SELECT " + pColumn.getValue() + " FROM " + ELEMENTS_TABLE + " WHERE " + ElementColumns.ELEMENT_ID.getValue() + "=?";
     	String[] aArgs = {pElementID};
     	return getSingleData(aQuery, aArgs, pColumn.getValue());
 	}
 	
 	/**
 	 * The cursor table is keyed by element id, so the argument is an element id, not a cursor id.
 	 */
 	public String getCursorField(String pElementID, CursorColumns pColumn) {
 		String aQuery = "SELECT " + pColumn.getValue() + " FROM " + CURSORS_TABLE + " WHERE " + CursorColumns.ELEMENT_ID.getValue() + "=?";
     	String[] aArgs = {pElementID};
     	return getSingleData(aQuery, aArgs, pColumn.getValue());
 	}
 	
 	/**
 	 * The SELECT lists the columns in pColumns order, so data[i] is the value of pColumns[i]. For
 	 * example, {A, B} yields "SELECT a, b FROM world WHERE ...", with a at index 0 and b at index
 	 * 1. An empty array produces "SELECT  FROM ...", which SQLite rejects.
 	 */
 	public HashMap<WorldColumns, String> getWorldRow(String pWorldID, WorldColumns[] pColumns) {
    	String aQuery  = "SELECT ";
    	for (int i = 0; i < pColumns.length; i++) {
    		if (i != 0) {
    			aQuery += ", ";
    		}
    		aQuery += pColumns[i].getValue();
    	}
    	aQuery += " FROM " + WORLD_TABLE + " WHERE " + WorldColumns.WORLD_ID.getValue() + "=?";
    	String[] data = getMultiData(aQuery, new String[] {pWorldID});
     	HashMap<WorldColumns, String> rAnswer = new HashMap<WorldColumns, String>(pColumns.length);
     	for (int i = 0; i < pColumns.length; i++) {
     		rAnswer.put(pColumns[i], data[i]);
     	}
     	return rAnswer;
 	}
     
 	/**
 	 * Same construction as getWorldRow, applied to the level table keyed by level id.
 	 */
 	public HashMap<LevelColumns, String> getLevelRow(String pLevelID, LevelColumns[] pColumns) {
    	String aQuery = "SELECT ";
    	for (int i = 0; i < pColumns.length; i++) {
    		if (i != 0) {
    			aQuery += ", ";
    		}
    		aQuery += pColumns[i].getValue();
    	}
    	aQuery += " FROM " + LEVEL_TABLE + " WHERE " + LevelColumns.LEVEL_ID.getValue() + "=?";
    	String[] data = getMultiData(aQuery, new String[] {pLevelID});
     	HashMap<LevelColumns, String> rAnswer = new HashMap<LevelColumns, String>(pColumns.length);
     	for (int i = 0; i < pColumns.length; i++) {
     		rAnswer.put(pColumns[i], data[i]);
     	}
     	return rAnswer;
 	}

 	
 	/**
 	 * Same construction as getWorldRow, applied to the element table keyed by element id.
 	 */
 	public HashMap<ElementColumns, String> getElementsRow(String pElementID, ElementColumns[] pColumns) {
    	String aQuery  = "SELECT ";
    	for (int i = 0; i < pColumns.length; i++) {
    		if (i != 0) {
    			aQuery += ", ";
    		}
    		aQuery += pColumns[i].getValue();
    	}
    	aQuery += " FROM " + ELEMENTS_TABLE + " WHERE " + ElementColumns.ELEMENT_ID.getValue() + "=?";
    	String[] data = getMultiData(aQuery, new String[] {pElementID});
     	HashMap<ElementColumns, String> rAnswer = new HashMap<ElementColumns, String>(pColumns.length);
     	for (int i = 0; i < pColumns.length; i++) {
     		rAnswer.put(pColumns[i], data[i]);
     	}
     	return rAnswer;
 	}
     
 	/**
 	 * Same construction as getWorldRow, applied to the cursor table keyed by element id.
 	 */
 	public HashMap<CursorColumns, String> getCursorsRow(String pElementID, CursorColumns[] pColumns) {
 		String aQuery = "SELECT ";
    	for (int i = 0; i < pColumns.length; i++) {
    		if (i != 0) {
    			aQuery += ", ";
    		}
    		aQuery += pColumns[i].getValue();
    	}
    	aQuery += " FROM " + CURSORS_TABLE + " WHERE " + CursorColumns.ELEMENT_ID.getValue() + "=?";
    	String[] data = getMultiData(aQuery, new String[] {pElementID});
     	HashMap<CursorColumns, String> rAnswer = new HashMap<CursorColumns, String>(pColumns.length);
     	for (int i = 0; i < pColumns.length; i++) {
     		rAnswer.put(pColumns[i], data[i]);
     	}
     	return rAnswer;
 	}
 	 	
 	
 	
 	/**
 	 * Selects every column in the enum's declaration order.
 	 */
 	public HashMap<WorldColumns, String> getWorldRow(String pWorldID) {
     	return getWorldRow(pWorldID, WorldColumns.values());
 	}
     
 	public HashMap<LevelColumns, String> getLevelRow(String pLevelID) {
     	return getLevelRow(pLevelID, LevelColumns.values());
 	}
     
 	public HashMap<ElementColumns, String> getElementsRow(String pElementID) {
     	return getElementsRow(pElementID, ElementColumns.values());
 	}
     
 	public HashMap<CursorColumns, String> getCursorsRow(String pElementID) {
     	return getCursorsRow(pElementID, CursorColumns.values());
 	}
 	
 	
 	
 	/**
 	 * Without a WHERE or ORDER BY this returns every world row, in whatever order SQLite yields.
 	 * An empty table gives getCount zero, so the loop is skipped and an empty list comes back.
 	 */
 	public ArrayList<HashMap<WorldColumns, String>> getWorldData(WorldColumns[] pColumns) {
 		String aQuery = "SELECT ";
 		ArrayList<HashMap<WorldColumns, String>> rAnswer;
     	for(int i = 0; i < pColumns.length; i++) {
     		if (i != 0) {
     			aQuery += ", ";
     		}
     		aQuery += pColumns[i].getValue();
     	}
     	aQuery += " FROM " + WORLD_TABLE;
    	Cursor myCursor = this.getReadableDatabase().rawQuery(aQuery, null);
     	rAnswer = new ArrayList<HashMap<WorldColumns, String>>(myCursor.getCount());
 		myCursor.moveToFirst();
     	for (int i = 0; i < myCursor.getCount(); i++) {
      		HashMap<WorldColumns, String> nextRow = new HashMap<WorldColumns, String>(myCursor.getColumnCount());
      		for (int j = 0; j < myCursor.getColumnCount(); j++) {
      			// The cursor has one column per entry of pColumns, in the same order, so index j
      			// maps back to pColumns[j].
      			nextRow.put(pColumns[j], myCursor.getString(j));
     		}
     		rAnswer.add(nextRow);
     		myCursor.moveToNext();
     	}
     	myCursor.close();
     	return rAnswer;
 	}
 	    
 	public ArrayList<HashMap<LevelColumns, String>> getLevelData(LevelColumns[] pColumns, String pWorldID) {
    	String aQuery  = "SELECT ";
    	for(int i = 0; i < pColumns.length; i++) {
    		if (i != 0) {
    			aQuery += ", ";
    		}
    		aQuery += pColumns[i].getValue();
    	}
    	// Returns every level row whose world id equals pWorldID, one map per row; no match gives
    	// an empty list.
    	aQuery += " FROM " + LEVEL_TABLE + " WHERE " + LevelColumns.WORLD_ID.getValue() + " =?";
    	SQLiteDatabase myDB = this.getReadableDatabase();
     	Cursor myCursor = myDB.rawQuery(aQuery, new String[] {pWorldID});
     	ArrayList<HashMap<LevelColumns, String>> rAnswer = new ArrayList<HashMap<LevelColumns, String>>(myCursor.getCount());
    	myCursor.moveToFirst();
     	for (int i = 0; i < myCursor.getCount(); i++) {
     		HashMap<LevelColumns, String> nextRow = new HashMap<LevelColumns, String>(myCursor.getColumnCount());
      		for (int j = 0; j < myCursor.getColumnCount(); j++) {
      			nextRow.put(pColumns[j], myCursor.getString(j));
      		}
      		rAnswer.add(nextRow);
      		myCursor.moveToNext();
    	}
     	myCursor.close();
    	return rAnswer;
  	}
 	 
 	public ArrayList<HashMap<ElementColumns, String>> getElementsData(ElementColumns[] pColumns, String pLevelID) {
    	String aQuery  = "SELECT ";
    	for(int i = 0; i < pColumns.length; i++) {
    		if (i != 0) {
    			aQuery += ", ";
    		}
    		aQuery += pColumns[i].getValue();
    	}
    	// Returns every element row whose level id equals pLevelID, one map per row.
    	aQuery += " FROM " + ELEMENTS_TABLE + " WHERE " + ElementColumns.LEVEL_ID.getValue() + " =?";
    	SQLiteDatabase myDB = this.getReadableDatabase();
     	Cursor myCursor = myDB.rawQuery(aQuery, new String[] {pLevelID});
     	ArrayList<HashMap<ElementColumns, String>> rAnswer = new ArrayList<HashMap<ElementColumns, String>>(myCursor.getCount());
    	myCursor.moveToFirst();
     	for (int i = 0; i < myCursor.getCount(); i++) {
     		HashMap<ElementColumns, String> nextRow = new HashMap<ElementColumns, String>(myCursor.getColumnCount());
      		for (int j = 0; j < myCursor.getColumnCount(); j++) {
      			nextRow.put(pColumns[j], myCursor.getString(j));
      		}
      		rAnswer.add(nextRow);
      		myCursor.moveToNext();
    	}
     	myCursor.close();
    	return rAnswer;
  	}
 	
 	    
 	/**
 	 * Uses all element columns in declaration order.
 	 */
 	public ArrayList<HashMap<ElementColumns, String>> getElementsData(String pLevelID) {
     	return getElementsData(ElementColumns.values(), pLevelID);
 	}
 	    
 	public ArrayList<HashMap<LevelColumns, String>> getLevelData(String pWorldID) {
     	return getLevelData(LevelColumns.values(), pWorldID);
	}
     
 	public ArrayList<HashMap<WorldColumns, String>> getWorldData() {
     	return getWorldData(WorldColumns.values());
 	}

    public int getWorldCount() {
     	// COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) are valid even on
     	// an empty table.
     	Cursor myCursor = this.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + WORLD_TABLE, null);
     	myCursor.moveToFirst();
     	int count = myCursor.getInt(0);
     	myCursor.close();
     	return count;
    }
 
 	public long getCollectiveScore() {
     	// Reads the score column by its literal name rather than through WorldColumns.
     	Cursor myCursor = this.getReadableDatabase().rawQuery("SELECT SUM(score_earned) FROM " + WORLD_TABLE, null);
     	myCursor.moveToFirst();
     	long score = myCursor.getLong(0);
		myCursor.close();
     	return score;
	}
     
    /**
     * Tells whether a writable handle can be opened right now: any SQLException from
     * getWritableDatabase is logged and reported as true. A successful open leaves the helper's
     * writable handle cached.
     */
    public boolean isLocked() {
		try{
			this.getWritableDatabase();
		}catch(SQLException exc) {
			Log.e("Error", "Database locked");
			return true;
		}
		return false;
    }
}
