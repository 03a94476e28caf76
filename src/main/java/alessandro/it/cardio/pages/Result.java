/*
 * Shows the six risk values stored for one record as colored percentages. When the activity is
 * created, it opens MRecordsDataSource and reads the record whose id comes from the activity's
 * "id" extra. It handles the columns chd, mi, stroke, cvd, chddeath and cvddeath in turn. Each
 * value is formatted as a percentage, and its TextView's background gets the color resource that
 * Utils.riskToColor picks for it. The cursor and the data source are closed at the end of the same
 * call.
 */
package alessandro.it.cardio.pages;

import alessandro.it.cardio.R;
import alessandro.it.cardio.model.MRecordsDataSource;
import alessandro.it.cardio.util.Utils;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;

@SuppressWarnings("ALL")
public class Result extends Fragment {
    
    /**
     * Held in a field, but opened and closed within onActivityCreated.
     */
    private MRecordsDataSource datasource;
    
    public static Result newInstance() {
        return new Result();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found later through getView(), which returns this inflated layout once
        // onCreateView has returned.
        return inflater.inflate(R.layout.fragment_result, null, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        datasource = new MRecordsDataSource(getActivity());
        datasource.open();
    
        int myId = getActivity().getIntent().getExtras().getInt("id");
        final Cursor cursor = datasource.getRecordById(myId);
        // Only the first row is read; the query selects one record by its id.
        cursor.moveToFirst();
        
        final double CHD      = cursor.getDouble(cursor.getColumnIndex("chd"));
        final double MI       = cursor.getDouble(cursor.getColumnIndex("mi"));
        final double Stroke   = cursor.getDouble(cursor.getColumnIndex("stroke"));
        final double CVD      = cursor.getDouble(cursor.getColumnIndex("cvd"));
        final double CHDDeath = cursor.getDouble(cursor.getColumnIndex("chddeath"));
        final double CVDDeath = cursor.getDouble(cursor.getColumnIndex("cvddeath"));
    
        // Stored values are fractions: 0.1234 formats as 12.3% in the default locale, because the
        // one-digit fraction limit rounds away the second decimal.
        NumberFormat percentage = NumberFormat.getPercentInstance();
        percentage.setMaximumFractionDigits(1);
        // Three integer digits are enough to show 100%.
        percentage.setMaximumIntegerDigits(3);
    
        // Utils.riskToColor returns a color resource id, which is resolved here to a color value;
        // the suppression covers the older getColor overload.
        @SuppressWarnings("deprecation")
        int color = getResources().getColor(Utils.riskToColor(CHD));
        String risk = percentage.format(CHD);
        // Every risk row gets the same two steps, background color and then text, so a new risk
        // only needs a new column and view id.
        TextView tmp = (TextView) getView().findViewById(R.id.CHD);
        tmp.setBackgroundColor(color);
        tmp.setText(risk);

        color = getResources().getColor(Utils.riskToColor(MI));
        risk = percentage.format(MI);
        tmp = (TextView) getView().findViewById(R.id.MI);
        tmp.setBackgroundColor(color);
        tmp.setText(risk);
        
        color = getResources().getColor(Utils.riskToColor(Stroke));
        risk = percentage.format(Stroke);
        tmp = (TextView) getView().findViewById(R.id.Stroke);
        tmp.setBackgroundColor(color);
        tmp.setText(risk);
        
        color = getResources().getColor(Utils.riskToColor(CVD));
        risk = percentage.format(CVD);
        tmp = (TextView) getView().findViewById(R.id.CVD);
        tmp.setBackgroundColor(color);
        tmp.setText(risk);
    
        color = getResources().getColor(Utils.riskToColor(CHDDeath));
        risk = percentage.format(CHDDeath);
        tmp = (TextView) getView().findViewById(R.id.CHD_death);
        tmp.setBackgroundColor(color);
        tmp.setText(risk);
    
        color = getResources().getColor(Utils.riskToColor(CVDDeath));
        risk = percentage.format(CVDDeath);
        tmp = (TextView) getView().findViewById(R.id.CVD_death);
        tmp.setBackgroundColor(color);
        tmp.setText(risk);
        
        cursor.close();
        datasource.close();
    }
    
}
