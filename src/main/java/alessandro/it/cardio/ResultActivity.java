/*
 * Computes six risk figures from the inputs passed as extras, shows each as a color-coded
 * percentage and lets the user save them. onCreate feeds the extras to Model, writes each result
 * back into the same Bundle and fills one TextView per risk. The save button opens a name dialog
 * whose positive button adds the names to that Bundle, hands it to
 * MRecordsDataSource.createMRecord and finishes with RESULT_OK. The cancel button finishes with
 * RESULT_CANCELED. The data source is opened in onCreate, closed in onPause and reopened in
 * onResume.
 */
package alessandro.it.cardio;

import alessandro.it.cardio.model.MRecordsDataSource;
import alessandro.it.cardio.model.Model;
import alessandro.it.cardio.util.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;

public class ResultActivity extends Activity {

    private MRecordsDataSource datasource;
    private Model model;
    /**
     * Kept as a field because the dialog's click listener later adds the names to this same Bundle
     * and saves it whole.
     */
    private Bundle extras;

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        model = new Model();

        setContentView(R.layout.result);


        datasource = new MRecordsDataSource(this);
        datasource.open();

        extras = getIntent().getExtras();
        // Without extras nothing is computed and neither button gets a listener.
        if (extras != null) {
            float hdl = extras.getFloat("hdl");
            float total = extras.getFloat("total");
            float systolic = extras.getFloat("systolic");

            int age = extras.getInt("age");
            int gender = extras.getInt("gender");
            int smoker = extras.getInt("smoker");
            int diabetes = extras.getInt("diabetes");
            int lvh = extras.getInt("lvh");

            int totalunit = extras.getInt("totalunit");

            model.setData(age, gender, smoker, diabetes, lvh, systolic, total, hdl, totalunit);
            double risk;
            int color;

            // Divided by 100 because the percent formatter multiplies by 100: a model value of
            // 12.34 becomes 0.1234 and displays as 12.3%.
            double CHDrisk = model.calculateCHD() / 100.0;

            // Each result is written back under the key that createMRecord reads, so the saved
            // record holds the same fractions shown on screen.
            extras.putDouble("chd", CHDrisk);

            NumberFormat formatter = NumberFormat.getPercentInstance();
            // Limits output to one decimal and three integer digits, so 0.05678 formats as 5.7%
            // and 1.0 as 100%.
            formatter.setMaximumFractionDigits(1);
            formatter.setMaximumIntegerDigits(3);
            Resources rsrc = getResources();

            // Utils.riskToColor receives the fraction, the same scale MDateAdapter later reads
            // back from the stored chd column, so list colors and result colors agree.
            color = rsrc.getColor(Utils.riskToColor(CHDrisk));
            String formatted_number_CHD = formatter.format(CHDrisk);

            TextView CHDBox = (TextView) findViewById(R.id.CHD);
            CHDBox.setBackgroundColor(color);
            CHDBox.setText(formatted_number_CHD);

            double MIrisk = model.calculateMI() / 100.0;

            extras.putDouble("mi", MIrisk);

            color = rsrc.getColor(Utils.riskToColor(MIrisk));

            String formatted_number_MI = formatter.format(MIrisk);

            TextView MIBox = (TextView) findViewById(R.id.MI);
            MIBox.setBackgroundColor(color);
            MIBox.setText(formatted_number_MI);


            double strRisk = model.calculateStroke() / 100.0;

            extras.putDouble("stroke", strRisk);

            color = rsrc.getColor(Utils.riskToColor(strRisk));

            String formatted_number_stroke = formatter.format(strRisk);

            TextView strBox = (TextView) findViewById(R.id.Stroke);
            strBox.setBackgroundColor(color);
            strBox.setText(formatted_number_stroke);


            double CVDrisk = model.calculateCVD() / 100.0;

            extras.putDouble("cvd", CVDrisk);

            color = rsrc.getColor(Utils.riskToColor(CVDrisk));

            String formatted_number_CVD = formatter.format(CVDrisk);

            TextView CVDBox = (TextView) findViewById(R.id.CVD);
            CVDBox.setBackgroundColor(color);
            CVDBox.setText(formatted_number_CVD);


            // risk is reused for the last two results; each value is stored in extras before the
            // variable is overwritten.
            risk = model.calculateCHDdeath() / 100.0;

            extras.putDouble("chddeath", risk);

            color = rsrc.getColor(Utils.riskToColor(risk));

            String formatted_number_CHDdeath = formatter.format(risk);

            TextView CHDdeathBox = (TextView) findViewById(R.id.CHD_death);
            CHDdeathBox.setBackgroundColor(color);
            CHDdeathBox.setText(formatted_number_CHDdeath);


            risk = model.calculateCVDdeath() / 100.0;

            extras.putDouble("cvddeath", risk);

            color = rsrc.getColor(Utils.riskToColor(risk));

            String formatted_number_CVDdeath = formatter.format(risk);

            TextView CVDdeathBox = (TextView) findViewById(R.id.CVD_death);
            CVDdeathBox.setBackgroundColor(color);
            CVDdeathBox.setText(formatted_number_CVDdeath);


            Button saveButton = (Button) findViewById(R.id.savebutton);

            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResultActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    // Pass null as the parent view because its going in the dialog layout
                    final View droot = inflater.inflate(R.layout.dialog_patient,null);

                    builder.setView(droot)
                            // Add action buttons
                            .setPositiveButton(R.string.go, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    EditText fnameField = (EditText) droot.findViewById(R.id.first);
                                    EditText lnameField = (EditText) droot.findViewById(R.id.last);
                                    // Both fields must be non-empty because createMRecord
                                    // upper-cases each name's first character and needs one to
                                    // exist.
                                    if (fnameField.getText().length() != 0 && lnameField.getText().length() != 0) {
                                        extras.putString("name", fnameField.getText().toString());
                                        extras.putString("surname", lnameField.getText().toString());

                                        datasource.createMRecord(extras);
                                        // Closed right after the insert because the activity is
                                        // finishing; onPause will still run afterwards.
                                        datasource.close();
                                        Intent returnIntent = new Intent();
                                        // The empty Intent carries no data, so the caller learns
                                        // only that the result is RESULT_OK.
                                        setResult(RESULT_OK, returnIntent);
                                        finish();
                                    } else {
                                        // The positive button still dismisses the dialog, so the
                                        // user must press save again to retry.
                                        Toast.makeText(ResultActivity.this, getString(R.string.warnname), Toast.LENGTH_SHORT).show(); // this will help to explain why the submit did not work
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    builder.show();
                }
            });


            Button cancelButton = (Button) findViewById(R.id.cancelbutton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    // Nothing is written to the database when leaving this way.
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }
            });

        }

    }

    @Override
    protected void onPause () {
        // Releases the database whenever the activity leaves the foreground; onResume reopens it.
        datasource.close();

        super.onPause();
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Reopens the database that onPause released, so a save after returning still works.
        datasource.open();
    }

}
