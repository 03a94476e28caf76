/*
 * Robolectric tests of the launcher screen: the activity the manifest resolves for a launcher
 * intent, its toolbar and form fragment, the first-start warning that stays until the checkbox is
 * ticked and accepted, and the information menu item that opens AboutActivity. Each test begins
 * with launch(), which other test classes also call to get a fully set up NewMain. The warning
 * test needs to start with no stored acceptance, and then needs a second launch to read the
 * preference written by the first.
 */
package alessandro.it.cardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alessandro.it.cardio.pages.StepUno;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewMainTest {

    /** Starts the activity that the manifest names as launcher, as Android's launcher does. */
    public static NewMain launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolving through the package manager checks the manifest's intent filter, so if the
        // launcher moves to another activity this fails here instead of quietly testing NewMain.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity", info);
        assertEquals(NewMain.class.getName(), info.activityInfo.name);
        // setup() takes the activity through create, start, resume and becoming visible, so views
        // and the form fragment exist when callers look them up.
        return Robolectric.buildActivity(NewMain.class, intent).setup().get();
    }

    @Test
    public void launcherStartsNewMainWithToolbarAndForm() {
        NewMain activity = launch();

        assertTrue(activity.getApplication() instanceof MyApplication);
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.stepUno) instanceof StepUno);
        assertTrue(activity.findViewById(R.id.button).isShown());
    }

    @Test
    public void firstStartShowsWarningUntilAccepted() {
        NewMain activity = launch();
        View box = activity.findViewById(R.id.warningBox);
        CheckBox check = activity.findViewById(R.id.warningCheckBox);
        Button goAhead = activity.findViewById(R.id.buttonGoAhead);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertFalse(goAhead.isEnabled());

        check.setChecked(true);
        assertTrue(goAhead.isEnabled());
        check.setChecked(false);
        assertFalse(goAhead.isEnabled());
        check.setChecked(true);
        // Ticking again re-enables the button, so the click stands for a real acceptance.
        goAhead.performClick();

        assertTrue(activity.getSharedPreferences(MyApplication.SHARED_PREF, Context.MODE_PRIVATE)
                .getBoolean("warranty", false));
        // Hiding is not immediate: the main looper has to run 500 ms of posted work before the box
        // reaches GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, box.getVisibility());

        // A second launch in the same test reads the stored warranty flag and starts with the box
        // already gone.
        assertEquals(View.GONE, launch().findViewById(R.id.warningBox).getVisibility());
    }

    @Test
    public void informationItemOpensAbout() {
        NewMain activity = launch();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_information));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // The checks depend on the about layout's order: the content root's first child is a group
        // whose first two children are the title text and the description text.
        ViewGroup shown = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) shown.getChildAt(1)).getText().toString());
    }
}
