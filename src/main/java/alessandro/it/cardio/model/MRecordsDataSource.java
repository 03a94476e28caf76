/*
 * Wraps the SQLite table of saved risk records, reached through a database helper. open must be
 * called before the insert, delete and query methods, because they all use the database it
 * obtains; close releases the helper. createMRecord turns a Bundle into one inserted row. The
 * delete methods remove rows by the id or the name pair of a cursor's current row, and the query
 * methods return cursors that the caller must close.
 */
package alessandro.it.cardio.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class MRecordsDataSource {


  // Database fields
  private SQLiteDatabase database;
  private MySQLiteHelper dbHelper;
  private String[] allColumns = {
          "_id",
          "name",
          "surname",
          "age",
          "gender",
          "smoker",
          "diabetes",
          "lvh",
          "systolic",
          "hdl",
          "total",
          "timestamp",
          "chd",
          "chddeath",
          "cvd",
          "cvddeath",
          "mi",
          "stroke",
          "totalunit"};

  public MRecordsDataSource(Context context) {
    dbHelper = new MySQLiteHelper(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  /**
   * The Bundle's keys must match those ResultActivity puts in it: name and surname must be present
   * and non-empty, and an absent number key reads as 0.
   */
  public void createMRecord(Bundle bundle) {
    ContentValues values = new ContentValues();
    String tempString;

    tempString = bundle.getString("name");
    // Upper-cases only the first character and keeps the rest, so "rossi" becomes "Rossi" and
    // "mARIO" becomes "MARIO".
    tempString = ("" + tempString.charAt(0)).toUpperCase() + tempString.substring(1, tempString.length());
    String name = tempString;
    tempString = bundle.getString("surname");
    tempString = ("" + tempString.charAt(0)).toUpperCase() + tempString.substring(1, tempString.length());
    String surname = tempString;
    values.put("name", name);
    values.put("surname", surname);
    values.put("age", bundle.getInt("age"));
    values.put("gender", bundle.getInt("gender"));
    values.put("diabetes", bundle.getInt("diabetes"));
    values.put("smoker", bundle.getInt("smoker"));
    values.put("lvh", bundle.getInt("lvh"));
    values.put("hdl", bundle.getFloat("hdl"));
    values.put("total", bundle.getFloat("total"));
    values.put("totalunit", bundle.getInt("totalunit"));
    values.put("systolic", bundle.getFloat("systolic"));


    // The risks are stored as fractions, for example 0.1234 for a model result of 12.34.
    double risk = bundle.getDouble("chd");
    values.put("chd", risk);
    risk = bundle.getDouble("chddeath");
    values.put("chddeath", risk);

    risk = bundle.getDouble("cvd");
    values.put("cvd", risk);
    risk = bundle.getDouble("cvddeath");
    values.put("cvddeath", risk);

    risk = bundle.getDouble("mi");
    values.put("mi", risk);

    risk = bundle.getDouble("stroke");
    values.put("stroke", risk);



    // insert returns the new row's id, or -1 if the insert fails.
    long insertId = database.insert(MySQLiteHelper.TABLE_MRECORDS, null,
            values);
    Cursor cursor = database.query(MySQLiteHelper.TABLE_MRECORDS,
            allColumns, MySQLiteHelper.COLUMN_ID + " = " + insertId, null,
            null, null, null);
    cursor.moveToFirst();
    cursor.close();
  }

  public void deleteMRecord(Cursor cursor) {
    // The cursor must be positioned on a row that includes the _id column.
    int id = cursor.getInt(cursor.getColumnIndex("_id"));

    database.delete(MySQLiteHelper.TABLE_MRECORDS, MySQLiteHelper.COLUMN_ID
        + " = " + id, null);
  }
  public void deletePatient(Cursor cursor){
    String name = cursor.getString(cursor.getColumnIndex("name"));
    String surname = cursor.getString(cursor.getColumnIndex("surname"));

    // Removes every record that shares the current row's name and surname, not only that row;
    // bound arguments keep quotes in names from breaking the statement.
    database.delete(MySQLiteHelper.TABLE_MRECORDS, "name = ? and surname = ?", new String[]{name, surname});
  }
  public Cursor getAllPatientscursor() {

    // Grouping by the two name columns yields one row per distinct name pair; the _id in each row
    // comes from one record of that group, chosen by SQLite.
    String query = "select " + MySQLiteHelper.COLUMN_ID +
            ", " + MySQLiteHelper.LAST +
            ", " + MySQLiteHelper.FIRST +
            " from " + MySQLiteHelper.TABLE_MRECORDS +
            " group by " + MySQLiteHelper.LAST + ", " + MySQLiteHelper.FIRST;


    Cursor cursor = database.rawQuery(query, null);

    return cursor;
  }


  public Cursor getAllRecordforPatient(String name, String surname) {



    String query = "select " + MySQLiteHelper.COLUMN_ID +
            ", " + MySQLiteHelper.CHD +
            ", " + MySQLiteHelper.CVD +
            ", " + MySQLiteHelper.TIMESTAMP +
            " from " + MySQLiteHelper.TABLE_MRECORDS +
            " where " + MySQLiteHelper.LAST + "=? and " + MySQLiteHelper.FIRST + "=? order by " + MySQLiteHelper.TIMESTAMP + " DESC";

    // Order matters: the first placeholder takes surname and the second takes name, matching the
    // column order in the where clause.
    String[] selectionArgs = { surname, name };

    Cursor cursor = database.rawQuery(query, selectionArgs);

    return cursor;

  }

  public Cursor getRecordById(int id){

    String where = "_id=?";

    // rawQuery binds only strings, so the int is turned into text; for example, 7 becomes "7".
    String whereArgs = "" + id;

    String query = "select * from " + MySQLiteHelper.TABLE_MRECORDS + " where "+ where;

    String[] selectionArgs = {whereArgs};

    // Returns every column of the row; RecordActivity reads timestamp from it and then closes it.
    Cursor cursor = database.rawQuery(query, selectionArgs);

    return cursor;

  }


}
