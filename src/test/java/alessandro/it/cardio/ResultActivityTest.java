package alessandro.it.cardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alessandro.it.cardio.model.MySQLiteHelper;
import alessandro.it.cardio.pages.StepUnoTest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the path from the form to the result screen. submitKnownInput launches NewMain, fills
 * StepUno and returns the intent NewMain started, and that intent then builds ResultActivity. One
 * test checks the six risks as coloured one-decimal percentages and that cancel finishes with
 * RESULT_CANCELED. The other saves through the name dialog, reads the medicalrecords table
 * directly, and finally hands the result back to NewMain, which must finish too. The main field is
 * set by submitKnownInput, so it must run before the result is delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    // Age 55, male smoker, 140 mmHg, total 5.5 and HDL 1.2 mmol/L: the model's risks as fractions,
    // in the order CHD, MI, stroke, CVD, CHD death, CVD death.
    private static final double[] RISKS = {0.18111, 0.12917, 0.03922, 0.27921, 0.04726, 0.04719};
    /**
     * Column names in the same order as RISKS, so index i pairs a stored column with its expected
     * value.
     */
    private static final String[] COLUMNS = {"chd", "mi", "stroke", "cvd", "chddeath", "cvddeath"};

    private NewMain main;

    private Intent submitKnownInput() {
        main = NewMainTest.launch();
        // The smoker control is clicked before submit because submit fills only age, gender and
        // the three measurements.
        main.findViewById(R.id.smoker).performClick();
        StepUnoTest.submit(main, "55", R.id.male, "140", "5.5", "1.2");
        return shadowOf(main).getNextStartedActivity();
    }

    private static int background(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void showsColouredPercentagesAndCancels() {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, submitKnownInput()).setup().get();

        int[] ids = {R.id.CHD, R.id.MI, R.id.Stroke, R.id.CVD, R.id.CHD_death, R.id.CVD_death};
        // These are RISKS rounded to one decimal, for example 0.18111 gives 18.1%; colours follow
        // the 10% and 20% bands, so 18.1% is orange, 3.9% green and 27.9% red.
        String[] texts = {"18.1%", "12.9%", "3.9%", "27.9%", "4.7%", "4.7%"};
        int[] colours = {R.color.orange, R.color.orange, R.color.green, R.color.red, R.color.green, R.color.green};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) result.findViewById(ids[i])).getText().toString());
            assertEquals(result.getColor(colours[i]), background(result, ids[i]));
        }

        result.findViewById(R.id.cancelbutton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());
    }

    private static void save(ResultActivity result, String first, String last) {
        result.findViewById(R.id.savebutton).performClick();
        // Pressing save opens an alert dialog whose layout holds the first and last name fields;
        // the latest dialog is the one just shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.first)).setText(first);
        ((EditText) dialog.findViewById(R.id.last)).setText(last);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the positive button run before the database and result
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Cursor records() {
        // A fresh helper reads the table directly, bypassing MRecordsDataSource, so the check sees
        // what was written.
        return new MySQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select * from medicalrecords", null);
    }

    @Test
    public void savesOnlyANamedPatientThenTheFormCloses() {
        Intent started = submitKnownInput();
        // Leaving the screen and coming back must leave saving working.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().pause().resume().get();

        // An empty surname must be refused with the warnname toast and leave the table empty.
        save(result, "mario", "");
        assertEquals(result.getString(R.string.warnname), ShadowToast.getTextOfLatestToast());
        assertEquals(0, records().getCount());

        save(result, "mario", "rossi");
        Cursor row = records();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // Names are stored with a capital first letter: mario and rossi become Mario and Rossi.
        assertEquals("Mario", row.getString(row.getColumnIndex("name")));
        assertEquals("Rossi", row.getString(row.getColumnIndex("surname")));
        for (int i = 0; i < COLUMNS.length; i++) {
            // A 1e-5 tolerance matches the five decimals of RISKS.
            assertEquals(COLUMNS[i], RISKS[i], row.getDouble(row.getColumnIndex(COLUMNS[i])), 1e-5);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());

        // Delivering the result with the intent that started ResultActivity reports the successful
        // save to NewMain, which must then finish as well.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertTrue(main.isFinishing());
    }
}
