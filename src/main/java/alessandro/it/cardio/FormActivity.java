/*
 * Displays the activity_form layout on creation and adds no behavior beyond what FragmentActivity
 * already provides.
 */
package alessandro.it.cardio;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class FormActivity extends FragmentActivity {
    /** Called when the activity is first created. */

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form);

     }
    
}
