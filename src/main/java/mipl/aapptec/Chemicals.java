/*
 * Displays the chemical products listed for one information entry, fetched from the store as JSON.
 * onCreate reads the intent extras, sets up the action bar and the RecyclerView, and calls
 * getData. getData queues a Volley GET whose response goes to parseData, which appends one map per
 * product to chemList (the list RVAdapter was built with) and then notifies the adapter. The
 * options menu shows a cart badge read from the "MyPrefs" shared preferences, and onResume
 * invalidates the menu so the badge is rebuilt each time the screen returns.
 */
package mipl.aapptec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chemicals extends AppCompatActivity {

    public static final String TAG_PRODUCTNAME = "products_name";
    public static final String TAG_Catalog = "catalog";
    public static final String TAG_Cas = "cas";
    /**
     * Base URL for product images; the products_image value from each JSON element is appended to
     * it to form the full image address.
     */
    public static final String TAG_IMAGE_PATH = "https://www.store.example/images/";
    public static final String TAG_PIMAGE_structure = "products_image";
    public static final String JSON_ARRAY = "data";
    public static final String TAG_ProductID = "products_id";
    String scatalog;
    String scas;
    Integer sproductid;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    String sproductname;
    String sproductimage;
    String strinfoId;
    String categoryname;
    String url;
    int infoid;
    String type;
    RecyclerView rv;
    RVAdapter adapter;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    JSONArray jsonarray;
    WebView webView;
    TableLayout table;
    /**
     * The type is fixed to "c" here, and the numeric information id is appended to the trailing
     * "info_id=".
     */
    public static final String DATA_URL = "https://www.store.example/details_app.php?type=c&info_id=";
    ArrayList<HashMap<String, String>> chemList;
    RelativeLayout notificationCount1;

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again, so the cart count is reread from
     * preferences after returning from another screen such as the cart.
     */
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemicals);
        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        chemList = new ArrayList<>();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Callers must start this activity with "information_id", "info_title" and "type" extras;
        // getInt returns 0 when the id key is absent, which would request info_id=0. Here type is
        // only logged.
        infoid = extras.getInt("information_id");
        strinfoId = String.valueOf(infoid);
        categoryname = extras.getString("info_title");
        type = extras.getString("type");
        Log.e("details", strinfoId+" "+categoryname+" "+type);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(categoryname);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setElevation(0);

        // The request is queued before the adapter exists. This works because Volley delivers
        // responses on the main thread, which cannot happen until onCreate has returned and the
        // adapter is set.
        getData(strinfoId);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);

        // parseData appends rows to this chemList and then calls notifyDataSetChanged, so this
        // list instance is the one being displayed.
        adapter = new RVAdapter(getApplicationContext(), chemList);
        rv.setAdapter(adapter);
    }


    public void getData(final String infoId) {

       url = DATA_URL+infoId;
        Log.e("url", url);
        // The dialog stays up until either the success or the error listener hides it, so both
        // paths must call hide.
        final ProgressDialog pDialog = new ProgressDialog(Chemicals.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Rows are added and the adapter notified before the dialog is dismissed.
                        parseData(response);
                        pDialog.hide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        error.printStackTrace();
                        VolleyLog.d("App", "Error: " + error.getMessage());
                        pDialog.hide();
                    }
                }
        );
        // Uses the app-wide queue from the CustomVolleyRequest singleton rather than a queue per
        // activity.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Expects {"data":[{...}, ...]}. Every element needs products_image, products_name, catalog,
     * cas and products_id. A missing key throws JSONException and ends the loop: rows added so far
     * stay in chemList and are shown.
     */
    private void parseData(String response) {

        try {
            JSONObject object1 = new JSONObject(response);
            jsonarray = object1.getJSONArray(JSON_ARRAY);

            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject json = jsonarray.getJSONObject(i);
                sproductimage = json.getString(TAG_PIMAGE_structure);
                // For example, a products_image of "x.png" gives TAG_IMAGE_PATH followed by
                // "x.png".
                String image_url = TAG_IMAGE_PATH + sproductimage;
                Log.d("imageurl", image_url);

                sproductname = json.getString(TAG_PRODUCTNAME);
                Log.d("productname", sproductname);

                // cas is read only for the log line; it is not placed in the row map.
                scatalog = json.getString(TAG_Catalog);
                scas = json.getString(TAG_Cas);
                Log.d("catcas", scatalog + " " + scas);



                // The id stays a string in the row map; the parsed Integer in sproductid is only
                // logged.
                String productID = json.getString(TAG_ProductID);

                sproductid = Integer.valueOf(productID);
                Log.d("jsonProductID", sproductid + "");

                // Each row holds four keys: chemimage, chemname, chemcat and chemid.
                HashMap<String, String> chemical = new HashMap<>();
                chemical.put("chemimage", image_url);
                chemical.put("chemname", sproductname);
                chemical.put("chemcat", scatalog);
                chemical.put("chemid", productID);

                chemList.add(chemical);
            }
            Log.e("count", String.valueOf(chemList.size()));

        }  catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the list refreshes both after a full parse and after a
        // JSONException that stopped the loop part way.
        adapter.notifyDataSetChanged();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem menuItem1 = menu.findItem(R.id.action_cart);
        MenuItemCompat.setActionView(menuItem1, R.layout.notification_update_count_layout);
        notificationCount1 = (RelativeLayout) MenuItemCompat.getActionView(menuItem1);
        TextView countText = (TextView)notificationCount1.findViewById(R.id.badge_notification_1);
        // An empty "Status" hides the badge entirely; any other value shows the stored "Cartqty"
        // text.
        String cartstatus = sharedpreferences.getString("Status", "");
        if(!cartstatus.equals("")){
            String cartqty = sharedpreferences.getString("Cartqty", "");
            countText.setText(cartqty);
        }else {
            countText.setVisibility(View.GONE);
        }
        // The badge button and the count text each open ViewCart, so a tap on either part of the
        // action view reaches the cart.
        Button view = (Button) notificationCount1.findViewById(R.id.button1);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startintent1 = new Intent(Chemicals.this, ViewCart.class);
                startActivity(startintent1);
            }

        });
        countText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startintent1 = new Intent(Chemicals.this, ViewCart.class);

                startActivity(startintent1);
            }

        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // None of the branches return early; each one falls through to the superclass call at the
        // end.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        if(id == R.id.action_search)
        {
            Intent startintent1 = new Intent(Chemicals.this,MainActivity.class);
            startActivity(startintent1);
        }

        if(id == R.id.action_cart)
        {
            Intent startintent1 = new Intent(Chemicals.this,ViewCart.class);

            startActivity(startintent1);
        }


        return super.onOptionsItemSelected(item);
    }
}
