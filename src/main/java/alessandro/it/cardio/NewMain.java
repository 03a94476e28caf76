/*
 * Shows the main screen and, until the user acknowledges a warning, a warning box over it.
 * onCreate reads a boolean flag from the shared preferences. While the flag is false, the box is
 * revealed and a checkbox toggles the go-ahead button. That button animates the box away and
 * stores the flag as true. The toolbar's information item opens AboutActivity.
 */
package alessandro.it.cardio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class NewMain extends AppCompatActivity {

    /**
     * Preference key for the acknowledgement flag; onCreate reads it and the go-ahead click writes
     * it, so both must use this same key.
     */
    private static final String WARRANTY = "warranty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pref = getSharedPreferences(MyApplication.SHARED_PREF, Context.MODE_PRIVATE);
        final boolean warranty = pref.getBoolean(WARRANTY, false);

        setContentView(R.layout.main);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);


        // When the flag is already true, the box keeps whatever visibility the layout gives it and
        // no listeners are attached.
        if (!warranty){
            final ConstraintLayout warningBox = (ConstraintLayout) findViewById(R.id.warningBox);
            warningBox.setVisibility(View.VISIBLE);
            final Button goAhead = (Button) findViewById(R.id.buttonGoAhead);
            goAhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // view is the clicked button, so the box slides down by that button's height
                    // while fading to fully transparent over 300 ms.
                    warningBox.animate()
                            .translationY(view.getHeight())
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Setting GONE after the fade removes the box from layout, so
                                    // it no longer takes space or receives touches.
                                    warningBox.setVisibility(View.GONE);
                                }
                            });
                    SharedPreferences pref = getSharedPreferences(MyApplication.SHARED_PREF, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean(WARRANTY, true);
                    // apply writes asynchronously; once the value is stored, later launches read
                    // true and skip the box entirely.
                    editor.apply();
                }
            });
            CheckBox checkBox = (CheckBox) findViewById(R.id.warningCheckBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Copies the checkbox state onto the go-ahead button on every change, so
                    // unticking the box disables the button again.
                    goAhead.setEnabled(compoundButton.isChecked());
                }
            });
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actions_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Only the information item is handled here, by opening AboutActivity; every other
            // item goes to the superclass.
            case R.id.action_information:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
