/*
 * Tests the record store over the medicalrecords table: grouping records into patients, ordering
 * one patient's records by timestamp, deleting one record or a whole patient, and the row
 * MDateAdapter builds for a record. The public save helper, also used by RecordActivityTest,
 * writes a fixed set of measurements with a chosen CHD risk and returns the new row's id. setTime
 * then overwrites timestamps straight through MySQLiteHelper, so the order does not depend on how
 * fast records are written. Each test opens the data source before it runs and closes it
 * afterwards.
 */
package alessandro.it.cardio.model;

import static org.junit.Assert.assertEquals;

import alessandro.it.cardio.R;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MRecordsDataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MRecordsDataSource datasource;

    /** Writes a record as ResultActivity does, and returns its id. */
    public static int save(MRecordsDataSource datasource, String name, String surname, double chd) {
        Bundle b = new Bundle();
        b.putString("name", name);
        b.putString("surname", surname);
        b.putInt("age", 62);
        b.putInt("diabetes", 1);
        b.putFloat("systolic", 135f);
        b.putFloat("total", 5.2f);
        b.putFloat("hdl", 1.3f);
        b.putDouble("chd", chd);
        b.putDouble("mi", 0.03);
        b.putDouble("stroke", 0.12);
        b.putDouble("cvd", 0.25);
        b.putDouble("chddeath", 0.01);
        b.putDouble("cvddeath", 0.02);
        datasource.createMRecord(b);
        // The id is taken as the largest first-column value among that patient's rows, which is
        // the new row when ids grow; with no rows the result stays 0.
        Cursor last = datasource.getAllRecordforPatient(name, surname);
        int id = 0;
        while (last.moveToNext()) {
            id = Math.max(id, last.getInt(0));
        }
        return id;
    }

    private void setTime(int id, String timestamp) {
        new MySQLiteHelper(context).getWritableDatabase().execSQL(
                "update medicalrecords set timestamp = ? where _id = ?", new Object[]{timestamp, id});
    }

    @Before
    public void open() {
        datasource = new MRecordsDataSource(context);
        datasource.open();
    }

    @After
    public void close() {
        datasource.close();
    }

    @Test
    public void groupsPatientsOrdersTheirRecordsAndDeletes() {
        int first = save(datasource, "Mario", "Rossi", 0.05);
        int second = save(datasource, "Mario", "Rossi", 0.15);
        int third = save(datasource, "Mario", "Rossi", 0.25);
        save(datasource, "Anna", "Bianchi", 0.05);
        // The second record gets the latest timestamp and the third the middle one, so the
        // expected order differs from insertion order.
        setTime(first, "2026-01-01 10:00:00");
        setTime(second, "2026-03-01 10:00:00");
        setTime(third, "2026-02-01 10:00:00");

        Cursor patients = datasource.getAllPatientscursor();
        // Three records for Mario Rossi and one for Anna Bianchi give two patient rows, with
        // Bianchi first.
        assertEquals(2, patients.getCount());
        patients.moveToFirst();
        assertEquals("Bianchi", patients.getString(patients.getColumnIndex("surname")));
        patients.moveToNext();
        assertEquals("Mario", patients.getString(patients.getColumnIndex("name")));

        Cursor records = datasource.getAllRecordforPatient("Mario", "Rossi");
        // Records come newest first: second, then third, then first.
        int[] expected = {second, third, first};
        assertEquals(3, records.getCount());
        for (int id : expected) {
            records.moveToNext();
            assertEquals(id, records.getInt(records.getColumnIndex("_id")));
        }

        records.moveToFirst();
        // The cursor sits on its first row, the newest record, so only that record is deleted.
        datasource.deleteMRecord(records);
        assertEquals(2, datasource.getAllRecordforPatient("Mario", "Rossi").getCount());
        assertEquals(0, datasource.getRecordById(second).getCount());

        // patients is still on its second row, Mario Rossi, so all his remaining records go while
        // Anna Bianchi's record stays.
        datasource.deletePatient(patients);
        assertEquals(0, datasource.getAllRecordforPatient("Mario", "Rossi").getCount());
        assertEquals(1, datasource.getAllRecordforPatient("Anna", "Bianchi").getCount());
    }

    @Test
    public void dateRowShowsTheTimeOnTheChdColour() {
        setTime(save(datasource, "Mario", "Rossi", 0.15), "2026-03-01 10:00:00");

        // With a null convertView the adapter inflates a new row, using the FrameLayout as parent.
        MDateAdapter adapter = new MDateAdapter(context, datasource.getAllRecordforPatient("Mario", "Rossi"));
        View row = adapter.getView(0, null, new FrameLayout(context));

        assertEquals("2026-03-01 10:00:00", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        // CHD 0.15 lies in the 10% to 20% band, so the row's container is orange.
        assertEquals(context.getColor(R.color.orange),
                ((ColorDrawable) row.findViewById(R.id.container).getBackground()).getColor());
    }
}
