/*
 * Shows one contact page for a location inside a WebView. onCreate takes the "locationid" and
 * "companyname" extras, titles the action bar with the company name and loads the store's contact
 * page for that location id with JavaScript enabled. The options menu repeats the cart badge
 * pattern: a count from the "MyPrefs" preferences and taps that open ViewCart, refreshed by
 * onResume invalidating the menu.
 */
package mipl.aapptec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ContactDetails extends AppCompatActivity {

    WebView webcountry;
    int locationId;
    String companyname;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    RelativeLayout notificationCount1;
    /**
     * Rebuilds the menu on return so the cart count shown matches the latest stored quantity.
     */
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);
        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getInt returns 0 when "locationid" is missing, so the page would be requested with
        // location_id=0.
        locationId = extras.getInt("locationid");
        companyname = extras.getString("companyname");

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);

        actionbar.setTitle(companyname);
        actionbar.setElevation(0);



        webcountry = (WebView)findViewById(R.id.webcountry);
        // The integer id is concatenated directly, giving, for example, location_id=54 for the
        // Mexico entry set up in ContactUs.
        webcountry.loadUrl("https://www.store.example/contact_details_app.php?location_id="+locationId);

        WebSettings webSettings = webcountry.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Overview mode makes the WebView start zoomed out so the page fits the screen width.
        webcountry.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation is handled as a normal back press; the later checks still run and the
        // superclass call follows.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        if(id == R.id.action_search)
        {
            Intent startintent1 = new Intent(ContactDetails.this,MainActivity.class);
            startActivity(startintent1);
        }

        if(id == R.id.action_cart)
        {
            Intent startintent1 = new Intent(ContactDetails.this,ViewCart.class);
            startActivity(startintent1);
        }

        return super.onOptionsItemSelected(item);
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
        // The badge is hidden when "Status" is empty; otherwise it shows the "Cartqty" string as
        // stored.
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
                Intent startintent1 = new Intent(ContactDetails.this, ViewCart.class);
                startActivity(startintent1);
            }

        });
        countText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startintent1 = new Intent(ContactDetails.this, ViewCart.class);

                startActivity(startintent1);
            }

        });
        return super.onCreateOptionsMenu(menu);
    }
}
