/*
 * Shows one saved record, looked up by the "id" extra. The record's timestamp becomes the title,
 * and a two-page pager with a title indicator sits beneath it. The data source opens in onCreate
 * and stays open until onDestroy closes it.
 */
package alessandro.it.cardio;

import alessandro.it.cardio.model.MRecordsDataSource;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class RecordActivity extends FragmentActivity {


    ResultFragmentAdapter mAdapter;
    ViewPager mPager;
    PageIndicator mIndicator;
    MRecordsDataSource datasource;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record);

        datasource = new MRecordsDataSource(this);
        datasource.open();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int id = extras.getInt("id");


            // The id is expected to name an existing row; the cursor is closed as soon as its
            // timestamp has been read.
            Cursor cursor = datasource.getRecordById(id);
            cursor.moveToFirst();
            String date = cursor.getString(cursor.getColumnIndex("timestamp"));
            cursor.close();

            TextView title = (TextView) findViewById(R.id.name);
            title.setText(date);

            // The two titles fix the page count at two; ResultFragmentAdapter maps page 0 to Data
            // and page 1 to Result.
            mAdapter = new ResultFragmentAdapter(getSupportFragmentManager(), new String[]{getString(R.string.data), getString(R.string.outcome)});

            mPager = (ViewPager) findViewById(R.id.pager);
            mPager.setAdapter(mAdapter);



            mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);
            mPager.setCurrentItem(0);
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the single open in onCreate; without it the database helper would stay open
        // after the activity is gone.
        datasource.close();
        super.onDestroy();
    }


    }
