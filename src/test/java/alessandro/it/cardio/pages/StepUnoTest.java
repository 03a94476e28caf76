/*
 * Tests the StepUno form inside NewMain: unit switching, the help dialog, what a valid entry
 * passes to ResultActivity, and the message shown for each kind of bad entry. submit is public so
 * ResultActivityTest can reach the result screen the same way; it types the text fields, picks a
 * gender radio button and presses the form's button. A valid form starts ResultActivity with its
 * values in the intent extras, while an invalid one shows a toast and starts nothing.
 */
package alessandro.it.cardio.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import alessandro.it.cardio.NewMain;
import alessandro.it.cardio.NewMainTest;
import alessandro.it.cardio.R;
import alessandro.it.cardio.ResultActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepUnoTest {

    /** Fills the form; gender is R.id.female, R.id.male or 0 for none. Then presses the button. */
    public static void submit(Activity form, String age, int gender, String systolic, String total, String hdl) {
        ((EditText) form.findViewById(R.id.agePicker)).setText(age);
        // With 0 no radio button is checked, which is how the missing-gender case is built.
        if (gender != 0) {
            ((RadioButton) form.findViewById(gender)).setChecked(true);
        }
        ((EditText) form.findViewById(R.id.editSystolic)).setText(systolic);
        ((EditText) form.findViewById(R.id.editTotal)).setText(total);
        ((EditText) form.findViewById(R.id.editHdl)).setText(hdl);
        form.findViewById(R.id.button).performClick();
    }

    @Test
    public void goodInputStartsResultWithTheValues() {
        NewMain main = NewMainTest.launch();
        TextView hdlUnit = main.findViewById(R.id.textHDLunit);
        assertEquals(main.getString(R.string.def_measures), hdlUnit.getText().toString());
        ((Spinner) main.findViewById(R.id.spinnerTotalchol)).setSelection(1);
        // The spinner's selection reaches its listener through the main looper, so the label
        // changes only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.def_measures_2), hdlUnit.getText().toString());

        main.findViewById(R.id.imageView1).performClick();
        assertEquals(main.getString(R.string.systhelp),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        main.findViewById(R.id.smoker).performClick();
        // These values are in the second unit, chosen above by spinner position 1.
        submit(main, "55", R.id.male, "140", "212.5", "46.4");

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        Bundle b = started.getExtras();
        assertEquals(55, b.getInt("age"));
        assertEquals(1, b.getInt("gender"));
        assertEquals(1, b.getInt("smoker"));
        assertEquals(0, b.getInt("diabetes"));
        assertEquals(0, b.getInt("lvh"));
        assertEquals(140f, b.getFloat("systolic"), 0f);
        // Values pass through as typed: 212.5 and 46.4 are not converted, and totalunit 1 records
        // which unit they are in.
        assertEquals(212.5f, b.getFloat("total"), 0f);
        assertEquals(46.4f, b.getFloat("hdl"), 0f);
        assertEquals(1, b.getInt("totalunit"));
    }

    @Test
    public void formReportsTheFirstFaultAndStartsNothing() {
        // Each row holds one fault: an empty age or an age of 100, no gender, an empty systolic,
        // total 1.2 below HDL 1.3, an unparsable 1.2.0, and HDL 0; the last column is the expected
        // message.
        Object[][] cases = {
                {"", R.id.female, "120", "5", "1.3", R.string.err_age},
                {"100", R.id.female, "120", "5", "1.3", R.string.err_age},
                {"50", 0, "120", "5", "1.3", R.string.err_gender},
                {"50", R.id.female, "", "5", "1.3", R.string.err_systolic},
                {"50", R.id.female, "120", "1.2", "1.3", R.string.err_hdl_total},
                {"50", R.id.female, "1.2.0", "5", "1.3", R.string.err_general},
                {"50", R.id.female, "120", "5", "0", R.string.err_general},
        };
        for (Object[] c : cases) {
            // A fresh launch per case keeps earlier entries out of the form.
            NewMain main = NewMainTest.launch();
            // Resetting clears earlier toasts so the check sees only this case's message.
            ShadowToast.reset();
            submit(main, (String) c[0], (int) c[1], (String) c[2], (String) c[3], (String) c[4]);
            assertEquals(main.getString((int) c[5]), ShadowToast.getTextOfLatestToast());
            // No started activity means the form refused to open ResultActivity.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
