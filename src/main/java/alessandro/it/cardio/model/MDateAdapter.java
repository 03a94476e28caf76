/*
 * Binds rows of a record cursor to date_item views, showing each row's timestamp and coloring its
 * container by the row's chd risk. Column indices are looked up once, from the cursor given to the
 * constructor.
 */
package alessandro.it.cardio.model;

import alessandro.it.cardio.R;
import alessandro.it.cardio.util.Utils;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MDateAdapter extends CursorAdapter {

    private int mTimeIndex;
    private int mCHDIndex;
    private int mCVDIndex;
    private LayoutInflater mInflater;

    public MDateAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        // The indices come from the first cursor only, so any cursor swapped in later must keep
        // the same column positions; a missing column yields -1.
        mTimeIndex = cursor.getColumnIndex("timestamp");
        mCHDIndex = cursor.getColumnIndex("chd");
        mCVDIndex = cursor.getColumnIndex("cvd");

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View v, Context c, Cursor cursor) {

        LinearLayout container = (LinearLayout) v.findViewById(R.id.container);
        double CHDrisk = cursor.getDouble(mCHDIndex);
        // chd is stored as a fraction, the same scale ResultActivity passes to Utils.riskToColor.
        container.setBackgroundColor(c.getResources().getColor(Utils.riskToColor(CHDrisk)));

        TextView title = (TextView) v.findViewById(R.id.txtTitle);
        String record = cursor.getString(mTimeIndex);
        title.setText(record);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // CursorAdapter then calls bindView on the view returned here to fill it in.
        return  mInflater.inflate(R.layout.date_item, null);
    }

}
