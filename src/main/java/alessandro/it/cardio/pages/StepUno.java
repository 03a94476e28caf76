/*
 * Collects the input for a risk calculation and hands it to ResultActivity. onCreateView inflates
 * the form and fills the cholesterol unit spinner from R.array.measures, mirroring the chosen unit
 * into the HDL unit label. It also adds a help dialog for systolic pressure and makes Enter close
 * the soft keyboard on the four text fields. The compute button checks the fields in order, stops
 * at the first failure with a toast, then packs the values into intent extras and starts
 * ResultActivity for a result. When that activity ends with RESULT_OK, the fragment asks its
 * activity to go back, leaving the form.
 */
package alessandro.it.cardio.pages;

import alessandro.it.cardio.R;
import alessandro.it.cardio.ResultActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class StepUno extends Fragment {
    
    //	Carico il fragment
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        final View ret = inflater.inflate(R.layout.calcstepuno, null, false);
        /*
		/
		/	SPINNER init
		/
		*/
        final Spinner spin = (Spinner) ret.findViewById(R.id.spinnerTotalchol);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.measures, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spin.setAdapter(adapter);
        // Both cholesterol fields use one unit, so the HDL label just repeats the spinner's
        // current text; no unit conversion happens here.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView v = (TextView) ret.findViewById(R.id.textHDLunit);
                String val = parent.getItemAtPosition(position).toString();
                v.setText(val);
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final TextView v = (TextView) ret.findViewById(R.id.textHDLunit);
        // Sets the label right away from the spinner's current position, so it is already filled
        // before the first selection callback arrives.
        v.setText(spin.getAdapter().getItem(spin.getSelectedItemPosition()).toString());
        /*
        /
        /	IMAGE BUTTON systt ALERT DIALOG
        /
        */
        ImageView img = (ImageView) ret.findViewById(R.id.imageView1);
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog only informs; its single button does nothing beyond the default
                // dismissal.
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(R.string.systhelp)
                        .setPositiveButton(R.string.go, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .show();
            }
        });
    
        final EditText np = (EditText) ret.findViewById(R.id.agePicker);
        np.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when the action comes from the keyboard's action button rather
                // than a key press; returning false then leaves the default action handling in
                // place.
                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(np.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
            
        });
        // The HDL, total and systolic listeners repeat the age one, and each hides the keyboard
        // from its own field.
        final EditText hdl = (EditText) ret.findViewById(R.id.editHdl);
        hdl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hdl.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        final EditText tot = (EditText) ret.findViewById(R.id.editTotal);
        tot.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tot.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        final EditText sys = (EditText) ret.findViewById(R.id.editSystolic);
        sys.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sys.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        /*
        /
        /	BUTTON COMPUTE FRAMINGHAM user data processed
        /
        */
        Button button = (Button) ret.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText age = (EditText) ret.findViewById(R.id.agePicker);
                // Age must parse as a whole number from 1 to 99: "45" passes, while "0", "100" or
                // "45.5" show err_age and stop.
                if ("".equals(age.getText().toString()) || age.getText() == null) {
                    valoriMancanti(getString(R.string.err_age));
                    return;
                } else {
                    try {
                        int a = Integer.parseInt(age.getText().toString());
                        if (a <= 0 || a > 99) {
                            valoriMancanti(getString(R.string.err_age));
                            return;
                        }
                    } catch (NumberFormatException exception) {
                        valoriMancanti(getString(R.string.err_age));
                        return;
                    }
                }
    
                // Gender is encoded 0 for female and 1 for male; with neither radio button checked
                // the form stops with err_gender.
                RadioButton male = (RadioButton) ret.findViewById(R.id.male);
                RadioButton fem = (RadioButton) ret.findViewById(R.id.female);
                int gender = 0;
                if (fem.isChecked()) {
                    gender = 0;
                } else if (male.isChecked()) {
                    gender = 1;
                } else {
                    valoriMancanti(getString(R.string.err_gender));
                    return;
                }
                EditText systolicField = (EditText) ret.findViewById(R.id.editSystolic);
                // Each number is checked for presence first, in the order systolic, total, HDL, so
                // an empty field gets its own message before any parsing.
                if ("".equals(systolicField.getText().toString()) || systolicField.getText() == null) {
                    valoriMancanti(getString(R.string.err_systolic));
                    return;
                }
                EditText totalField = (EditText) ret.findViewById(R.id.editTotal);
                if ("".equals(totalField.getText().toString()) || totalField.getText() == null) {
                    valoriMancanti(getString(R.string.err_total_chol));
                    return;
                }
                EditText hdlField = (EditText) ret.findViewById(R.id.editHdl);
                if ("".equals(hdlField.getText().toString()) || hdlField.getText() == null) {
                    valoriMancanti(getString(R.string.err_hdl));
                    return;
                }
                float systolic;
                float total;
                float HDLc;
                // All fields are present: parse and validate them together
                try {
                    systolic = Float.parseFloat(systolicField.getText().toString());
                    total = Float.parseFloat(totalField.getText().toString());
                    HDLc = Float.parseFloat(hdlField.getText().toString());
                    // All three values must be positive and total cholesterol must be at least
                    // HDL: total 150 with HDL 200 shows err_hdl_total, while equal values pass.
                    if (systolic <= 0 || total <= 0 || HDLc <= 0) {
                        valoriMancanti(getString(R.string.err_general));
                        return;
                    }
                    if (total < HDLc) {
                        valoriMancanti(getString(R.string.err_hdl_total));
                        return;
                    }
                } catch (NumberFormatException exception) {
                    valoriMancanti(getString(R.string.err_general));
                    return;
                }
    
                // Each checkbox becomes 1 when checked and 0 otherwise.
                int smoker = 0;
                CheckBox checkSmoker = (CheckBox) ret.findViewById(R.id.smoker);
                if (checkSmoker.isChecked()) {
                    smoker = 1;
                }
    
                int diab = 0;
                CheckBox checkDia = (CheckBox) ret.findViewById(R.id.diabetes);
                if (checkDia.isChecked()) {
                    diab = 1;
                }
    
                int lvh = 0;
                CheckBox checkLvh = (CheckBox) ret.findViewById(R.id.lvh);
                if (checkLvh.isChecked()) {
                    lvh = 1;
                }
    
                Spinner s = (Spinner) ret.findViewById(R.id.spinnerTotalchol);
                // For an ArrayAdapter the item id is the position, so totalUnit is the index of
                // the chosen entry in R.array.measures: 0 for the first unit.
                int totalUnit = (int) s.getSelectedItemId();
    
                Intent i = new Intent(v.getContext(), ResultActivity.class);
                Bundle b = new Bundle();
                // Parsing again cannot throw here, because the age check above already returned on
                // any text that does not parse.
                b.putInt("age", Integer.parseInt(age.getText().toString()));
                b.putInt("smoker", smoker);
                b.putInt("diabetes", diab);
                b.putInt("gender", gender);
                b.putInt("lvh", lvh);
                b.putFloat("systolic", systolic);
                b.putFloat("total", total);
                b.putFloat("hdl", HDLc);
                b.putInt("totalunit", totalUnit);
    
                i.putExtras(b);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under CALC_RESULT_REQUEST.
                startActivityForResult(i, CALC_RESULT_REQUEST);
            }
    
            // Shows the message as a short toast; every caller returns right after, so only the
            // first failed check is reported.
            private void valoriMancanti(String message) {
                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        return ret;
    }
    
    /**
     * Request code that links the returning result to the compute button's launch.
     */
    static final int CALC_RESULT_REQUEST = 1;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == CALC_RESULT_REQUEST) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK && getActivity() != null) {
                // A successful result closes the form as the back key would; the getActivity check
                // skips this when the fragment is no longer attached.
                getActivity().onBackPressed();
            }
        }
    }
}
