/*
 * Shows the detail page for an information entry in a WebView. onCreate reads the
 * "information_id", "info_title" and "type" extras, builds the store's details URL from type and
 * id, and titles the action bar. The menu carries the same cart badge, driven by "MyPrefs", which
 * onResume refreshes by invalidating the menu.
 */
package mipl.aapptec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DetailsPage extends AppCompatActivity {

    WebView DetailView;
    int infoid;
    String title;
    String type;
    /**
     * Extra keys that a caller must use when starting this activity.
     */
    public static final String TAG_infoId = "information_id";
    public static final String TAG_PNAME = "info_title";
    public static final String TAG_type = "type";
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    RelativeLayout notificationCount1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_page);
        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        DetailView = (WebView)findViewById(R.id.DetailView);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing id extra yields 0 from getInt.
        infoid = extras.getInt(TAG_infoId);
        title = extras.getString(TAG_PNAME);
        type =extras.getString(TAG_type);
        Log.e("Productdetails",infoid+title+type);
        // For example, type "c" and id 12 load details_app.php?type=c&info_id=12, the same
        // endpoint Chemicals fetches as JSON.
        DetailView.loadUrl("https://www.store.example/details_app.php?type="+type+"&info_id="+infoid);

        Log.d("url","https://www.store.example/details_app.php?type="+type+"&info_id="+infoid);

        ActionBar action = getSupportActionBar();

        action.setDisplayHomeAsUpEnabled(true);
        action.setTitle(title);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem menuItem1 = menu.findItem(R.id.action_cart);
        MenuItemCompat.setActionView(menuItem1, R.layout.notification_update_count_layout);
        notificationCount1 = (RelativeLayout) MenuItemCompat.getActionView(menuItem1);
        Button view = (Button) notificationCount1.findViewById(R.id.button1);
        TextView countText = (TextView)notificationCount1.findViewById(R.id.badge_notification_1);
        // An empty "Status" hides the count; otherwise the stored "Cartqty" text is shown.
        String cartstatus = sharedpreferences.getString("Status", "");
        if(!cartstatus.equals("")){
            String cartqty = sharedpreferences.getString("Cartqty", "");
            countText.setText(cartqty);
        }else {
            countText.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startintent1 = new Intent(DetailsPage.this, ViewCart.class);
                startActivity(startintent1);
            }

        });
        countText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startintent1 = new Intent(DetailsPage.this, ViewCart.class);

                startActivity(startintent1);
            }

        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

        }
        if(id == R.id.action_search)
        {
            Intent startintent1 = new Intent(DetailsPage.this,MainActivity.class);
            startActivity(startintent1);
        }

        if(id == R.id.action_cart)
        {
            Intent startintent1 = new Intent(DetailsPage.this,ViewCart.class);

            startActivity(startintent1);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Forces the menu to be rebuilt so the cart count reflects changes made elsewhere.
     */
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

}
