/*
 * Shows one stored patient record in read-only form. When the host activity is created, it opens
 * MRecordsDataSource and takes the record id from the activity's "id" extra. It then reads the
 * first row of the matching cursor and writes each column into views of the activity's layout.
 * Smoker, diabetes and LVH have no fixed views: a text row is inflated and inserted only for each
 * flag that is nonzero. The cursor and the data source are opened and closed within that one call.
 */
package alessandro.it.cardio.pages;

import alessandro.it.cardio.R;
import alessandro.it.cardio.model.MRecordsDataSource;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

@SuppressWarnings("ALL")
public class Data extends Fragment {
    
    /**
     * Takes no arguments; the record to show is chosen later from the activity's intent, not from
     * fragment arguments.
     */
    public static Data newInstance() {
        return new Data();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment manager attaches the view; the widgets are
        // later looked up through the activity, so this layout must already be in the activity's
        // view tree by then.
        return inflater.inflate(R.layout.fragment_data, null, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // 1. Get reference to db
        MRecordsDataSource datasource = new MRecordsDataSource(getActivity());
        // 2. Open connection
        datasource.open();
        
        // 3. Get ID
        int myId = getActivity().getIntent().getExtras().getInt("id");
        // 4. Get the right id record
        final Cursor cursor = datasource.getRecordById(myId);
        // 5. Move cursor to first record
        cursor.moveToFirst();
        // 6. Get data
        final int age         = cursor.getInt(cursor.getColumnIndex("age"));
        final int gender      = cursor.getInt(cursor.getColumnIndex("gender"));
        final int smoker      = cursor.getInt(cursor.getColumnIndex("smoker"));
        final int diabetes   = cursor.getInt(cursor.getColumnIndex("diabetes"));
        final int lvh         = cursor.getInt(cursor.getColumnIndex("lvh"));
        // 7. Show data
        TextView tmp = (TextView) getActivity().findViewById(R.id.gender);
        // Gender 0 is shown as female and any other value as male.
        tmp.setText((gender == 0) ? getResources().getString(R.string.female) : getResources().getString(R.string.male));
        tmp = (TextView) getActivity().findViewById(R.id.age);
        // Formatted with the default locale, so the digits follow the device settings.
        tmp.setText(String.format(Locale.getDefault(), "%d", age));
        
        // Each flag row is inserted at child index 2 of root, so a later insert pushes earlier
        // ones down: with all three flags set, the order from index 2 is LVH, diabetes, smoker.
        if (smoker != 0) {
            LinearLayout root = (LinearLayout) getActivity().findViewById(R.id.root);
            View node = getActivity().getLayoutInflater().inflate(R.layout.custom_text, root, false);
            tmp = (TextView) node.findViewById(R.id.temp);
            // The template id temp is replaced with a row-specific id so several inflated rows do
            // not share one id.
            tmp.setId(R.id.custom_smoker);
            tmp.setText(R.string.smoker);
            root.addView(node, 2);
        }
        if (diabetes != 0) {
            LinearLayout root = (LinearLayout) getActivity().findViewById(R.id.root);
            View node = getActivity().getLayoutInflater().inflate(R.layout.custom_text, root, false);
            tmp = (TextView) node.findViewById(R.id.temp);
            tmp.setId(R.id.custom_diab);
            tmp.setText(R.string.diabetes);
            root.addView(node, 2);
        }
        if (lvh != 0) {
            LinearLayout root = (LinearLayout) getActivity().findViewById(R.id.root);
            View node = getActivity().getLayoutInflater().inflate(R.layout.custom_text, root, false);
            tmp = (TextView) node.findViewById(R.id.temp);
            // Only the LVH row gets two lines instead of one, so its longer label is not cut to a
            // single line.
            tmp.setSingleLine(false);
            tmp.setLines(2);
            tmp.setId(R.id.custom_lvh);
            tmp.setText(R.string.lvh);
            root.addView(node, 2);
        }
        // The values are stored as reals, so 120 is shown as "120.0" and 1.3 as "1.3", followed by
        // the unit string.
        final float syst    = cursor.getFloat(cursor.getColumnIndex("systolic"));
        tmp = (TextView) getActivity().findViewById(R.id.syst);
        tmp.setText(syst + " " + getResources().getString(R.string.systolic_measures));
        
        // totalunit picks the unit label for both cholesterol values: 0 gives def_measures and any
        // other value gives def_measures_2.
        final int totChUnit = cursor.getInt(cursor.getColumnIndex("totalunit"));
        final float HDLc    = cursor.getFloat(cursor.getColumnIndex("hdl"));
        tmp = (TextView) getActivity().findViewById(R.id.hdlchol);
        tmp.setText(HDLc + " " + (totChUnit == 0 ? getResources().getString(R.string.def_measures) : getResources().getString(R.string.def_measures_2)));
        final float totCh   = cursor.getFloat(cursor.getColumnIndex("total"));
        tmp = (TextView) getActivity().findViewById(R.id.totchol);
        tmp.setText(totCh + " " + (totChUnit == 0 ? getResources().getString(R.string.def_measures) : getResources().getString(R.string.def_measures_2)));
        // The cursor is closed before the data source it was read through.
        cursor.close();
        datasource.close();
    }
}
