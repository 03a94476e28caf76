/*
 * Checks that RecordActivity, given a stored record's id in the "id" extra, shows it on a two-page
 * pager. The record's timestamp is the title, the patient data is on the first page and the risk
 * outcome is on the second. The record is written through MRecordsDataSourceTest.save, and its
 * timestamp is read back before the database is closed, because the screen's title must match it
 * exactly.
 */
package alessandro.it.cardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alessandro.it.cardio.model.MRecordsDataSource;
import alessandro.it.cardio.model.MRecordsDataSourceTest;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Reads a TextView's text by id; the cast fails if the id names another kind of view.
     */
    private static String text(RecordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSavedRecordOnTwoPages() {
        MRecordsDataSource datasource = new MRecordsDataSource(RuntimeEnvironment.getApplication());
        datasource.open();
        int id = MRecordsDataSourceTest.save(datasource, "Anna", "Bianchi", 0.05);
        Cursor row = datasource.getRecordById(id);
        row.moveToFirst();
        String timestamp = row.getString(row.getColumnIndex("timestamp"));
        datasource.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("id", id);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        // Running the queued main-looper work lets the pages fill before their views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(timestamp, text(activity, R.id.name));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Data", pager.getAdapter().getPageTitle(0));
        assertEquals("Outcome", pager.getAdapter().getPageTitle(1));
        assertTrue(activity.findViewById(R.id.indicator).isShown());

        // The helper stores no gender value, and the page shows this record as Female; age 62 and
        // diabetes 1 come from the same helper.
        assertEquals("Female", text(activity, R.id.gender));
        assertEquals("62", text(activity, R.id.age));
        LinearLayout root = activity.findViewById(R.id.root);
        // The diabetes label must be the first view of the root's third row, so moving it in the
        // layout breaks this check.
        assertEquals(R.id.custom_diab, ((LinearLayout) root.getChildAt(2)).getChildAt(0).getId());
        assertEquals("Diabetes", text(activity, R.id.custom_diab));
        assertEquals("135.0 mmHg", text(activity, R.id.syst));
        assertEquals("1.3 mmol/L", text(activity, R.id.hdlchol));
        assertEquals("5.2 mmol/L", text(activity, R.id.totchol));

        // Stored fractions show as whole percentages here: chd 0.05 becomes 5% and stroke 0.12
        // becomes 12%.
        assertEquals("5%", text(activity, R.id.CHD));
        assertEquals("3%", text(activity, R.id.MI));
        assertEquals("12%", text(activity, R.id.Stroke));
        assertEquals("25%", text(activity, R.id.CVD));
        assertEquals("1%", text(activity, R.id.CHD_death));
        assertEquals("2%", text(activity, R.id.CVD_death));
        // The colours follow Utils.riskToColor: stroke 0.12 falls in the orange band (10% up to
        // 20%) and CVD 0.25 in the red band (20% and over).
        assertEquals(activity.getColor(R.color.orange),
                ((ColorDrawable) activity.findViewById(R.id.Stroke).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.red),
                ((ColorDrawable) activity.findViewById(R.id.CVD).getBackground()).getColor());
    }
}
