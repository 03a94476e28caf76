package alessandro.it.cardio;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and what it computes. NewMain opens it from the toolbar's information item.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
