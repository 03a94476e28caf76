/*
 * Defines the schema of one SQLite table of medical records, with identity, risk inputs, six
 * outcome values, a timestamp and the cholesterol unit. Android's SQLiteOpenHelper creates the
 * table on first open and calls onUpgrade when the on-disk version is older than DATABASE_VERSION.
 * The column-name constants are public, so code outside the class can use the same names that
 * DATABASE_CREATE uses.
 */
package alessandro.it.cardio.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_MRECORDS = "medicalrecords";
	public static final String COLUMN_ID = "_id";
	
	public static final String FIRST = "name";
	public static final String LAST = "surname";
	public static final String AGEKEY = "age";
	public static final String GENDERKEY = "gender";
	public static final String SMOKERKEY = "smoker";
	public static final String DIABETESKEY = "diabetes";
	public static final String LVHKEY = "lvh";
	public static final String SYSTOLICKEY = "systolic";
	public static final String HDLKEY = "hdl";
	public static final String TOTALKEY = "total";
	public static final String TIMESTAMP = "timestamp";
	/**
	 * The unit column is stored as totalunit, an integer not null, so every insert must supply it.
	 */
	public static final String CHOLUNITKEY = "totalunit";
	
	//Medical outcome data
	public static final String CHD = "chd";
	public static final String CHDDEATH = "chddeath";
	public static final String CVD = "cvd";
	public static final String CVDDEATH = "cvddeath";
	public static final String MI = "mi";
	public static final String STROKE = "stroke";
	public static final String FAMILYKEY = "family";
	
	private static final String DATABASE_NAME = "mrecords.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which drops the table and
	 * every stored record.
	 */
	private static final int DATABASE_VERSION = 9;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_MRECORDS + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + FIRST + " text not null, " + LAST +" text not null, " +				
			AGEKEY + " integer not null, " + GENDERKEY + " integer not null, " +
			SMOKERKEY + " integer not null, " + DIABETESKEY+" integer not null, " + LVHKEY+" integer not null, " +
			SYSTOLICKEY + " real not null, " + HDLKEY + " real not null, " +TOTALKEY + " real not null, "+
			 TIMESTAMP +" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "+CHD +" real not null, "+CHDDEATH +" real not null, "+
			 CVD +" real not null, "+CVDDEATH +" real not null, "+MI +" real not null, "+STROKE +" real not null,"+
			 CHOLUNITKEY +" integer not null"+				
			");";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Every column except _id and timestamp is not null, so an insert missing any of them
		// fails. The timestamp column is filled by SQLite's CURRENT_TIMESTAMP default.
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// The table is dropped before onCreate because create table fails if the table still
		// exists. No rows are carried over.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MRECORDS);
		onCreate(db);
	}

}
