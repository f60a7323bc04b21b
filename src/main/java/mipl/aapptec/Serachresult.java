/*
 * Runs a keyword search against the shop's JSON search endpoint and lists the hits in a
 * RecyclerView. onCreate trims the "searchstring" extra and turns its spaces into '+', sets the
 * title, queues the request through getData, and then binds SrchAdapter to SerList. When the
 * Volley response arrives, parseData appends one HashMap per hit to that same list, updates the
 * header count and notifies the adapter. Each row uses the keys Proname, Proid, Protype and
 * Proimage; product rows also carry Prodescription. The action bar cart badge is built from
 * "Status" and "Cartqty" in the "MyPrefs" preferences and rebuilt in onResume.
 */
package mipl.aapptec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Serachresult extends AppCompatActivity {
    String searchstring1;
    TextView srch_header;
    String url;
    /**
     * Starts empty, so the title and the request still go ahead when the intent has no extras; the
     * URL is then DATA_URL with nothing appended.
     */
    String searchstring = "";
    RecyclerView rv;
    SrchAdapter adapter;
    /**
     * The list is handed to SrchAdapter by reference, so parseData fills the same list the adapter
     * reads and only needs notifyDataSetChanged afterwards.
     */
    ArrayList<HashMap<String, String>> SerList;
    public static final String TAG_SEARCHSTRING ="searchstring";
    /**
     * Prefix added to product image file names that the server returns.
     */
    public static final String TAG_IMAGE_PATH="http://www.shop.example/images/";
    public static final String DATA_URL = "http://www.shop.example/search_new_app.php?keywords=";
    RelativeLayout notificationCount1;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serachresult);
        SerList = new ArrayList<HashMap<String,String>>();
        Bundle extras = getIntent().getExtras();
        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        if(extras != null) {
            searchstring1 = extras.getString(TAG_SEARCHSTRING);
            searchstring1=searchstring1.trim();
            // Spaces are turned into '+', and getData encodes the other characters for the URL. For
            // example, " fmoc resin " becomes "fmoc resin" and then "fmoc+resin". The title shows
            // this '+' form.
            searchstring=searchstring1.replaceAll(" ", "+");
        }
        //ToolBar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Search Results for "+ searchstring);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0f);
        // getData runs before srch_header and adapter are assigned. It only queues the request,
        // and Volley delivers the response on the main thread after onCreate has returned, by
        // which time both fields are set.
        getData(searchstring);
        srch_header=(TextView)findViewById(R.id.srch_header);
        rv=(RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm=new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);
        adapter=new SrchAdapter(getApplicationContext(),SerList);
        rv.setAdapter(adapter);
    }
    public void getData(String keyword){
        // Passing "+" as an allowed character keeps the pluses made in onCreate, so "fmoc+resin"
        // is sent unchanged while a character such as '&' becomes "%26".
        url= DATA_URL+Uri.encode(keyword, "+");
        Log.e("url", url);

        // The dialog cannot be cancelled by the user; both the success and the error listener hide
        // it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        pDialog.setCancelable(false);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The parsed object is turned back into a string, and parseData parses it again.
                parseData(response.toString());
                pDialog.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", "Error: " + error.getMessage());
                // The header is updated on any error, so the screen shows a count even when
                // nothing loaded.
                displayError();
                // The toast appears only when there is no network response and the error's class
                // is exactly TimeoutError. Other failures only update the header.
                if (error.networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getApplicationContext(), "Oops. Timeout error!",
                            Toast.LENGTH_LONG).show();
                }
                pDialog.hide();

            }
        });
        // Adding request to volley request queue
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Uses a 30000 ms timeout per attempt together with Volley's default retry count and
        // backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }
    private void displayError() {
        // The count is 0 here, because getData runs once per onCreate and only a successful
        // response adds rows.
        srch_header.setText(String.valueOf(SerList.size())+" results found for "+searchstring1);
    }
    private void parseData(String response){
        Log.e("response", response);


        try {
            JSONObject jsonObject = new JSONObject(response);
            // Expects a response shaped like {"searchresult":{"products":[...],"other":[...]}}. A
            // missing key throws JSONException, and the catch skips the rest of parsing, but rows
            // already added stay in SerList.
            JSONArray products=jsonObject.getJSONObject("searchresult").getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject json = products.getJSONObject(i);
                if (json != null) {
                    String type = json.getString("type");
                    String Proid = json.getString("products_id");
                    String Proname = json.getString("products_name");
                    String Proimage = json.getString("products_image_med");
                    String Prodescription = json.getString("products_description");
                    // JSONObject.getString returns the text "null" for a JSON null, so only a real
                    // file name gets the prefix; for example "x.jpg" becomes TAG_IMAGE_PATH +
                    // "x.jpg", while "null" stays as it is.
                    if (!Proimage.equals("null")) {
                        Proimage = TAG_IMAGE_PATH + Proimage;
                        Log.d("Test", json.toString());
                    }

                    HashMap<String, String> map = new HashMap();
                    map.put("Proname", Proname);
                    map.put("Proid", Proid);
                    map.put("Protype", type);
                    map.put("Proimage", Proimage);
                    map.put("Prodescription", Prodescription);
                    SerList.add(map);}
            }
            // Entries in "other" use different field names and are mapped onto the same keys, so
            // one adapter can show both kinds. id2 is stored under Proimage, and no Prodescription
            // key is set for these rows.
            JSONArray other=jsonObject.getJSONObject("searchresult").getJSONArray("other");
            for (int i = 0; i < other.length(); i++) {
                JSONObject json = other.getJSONObject(i);
                if (json != null) {
                    String type = json.getString("type");
                    String id = json.getString("id");
                    String name = json.getString("name");
                    String id2 = json.getString("id2");
                    HashMap<String, String> map = new HashMap();
                    map.put("Proname", name);
                    map.put("Proid", id);
                    map.put("Protype", type);
                    map.put("Proimage", id2);
                    SerList.add(map);}
            }
            Log.e("count",String.valueOf(SerList.size()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try/catch, so the header and the list update even when parsing
        // stopped partway.
        srch_header.setText(String.valueOf(SerList.size()) + " results found for "+searchstring1);
        adapter.notifyDataSetChanged();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_cart);
        // The cart item's default view is replaced by a custom layout that holds a button and a
        // badge text.
        MenuItemCompat.setActionView(item, R.layout.notification_update_count_layout);

        notificationCount1 = (RelativeLayout) MenuItemCompat.getActionView(item);
        Button notification_button = (Button) notificationCount1.findViewById(R.id.button1);
        TextView Notificationcount =(TextView)notificationCount1.findViewById(R.id.badge_notification_1);
        // The badge shows Cartqty only when Status is non-empty, and is hidden otherwise.
        if(!sharedpreferences.getString("Status", "").equals("")){
            Notificationcount.setText(sharedpreferences.getString("Cartqty", ""));
        }else{
            Notificationcount.setVisibility(View.GONE);
        }
        notification_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Serachresult.this, ViewCart.class);

                startActivity(intent);
            }
        });

        //badge count
        Notificationcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Serachresult.this, ViewCart.class);

                startActivity(intent);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        // The home arrow goes through onBackPressed, which just finishes this activity; the search
        // item opens MainActivity.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.action_search) {

            startActivity(new Intent(Serachresult.this, MainActivity.class));
        }
        if (id == R.id.action_cart) {
            startActivity(new Intent(Serachresult.this, ViewCart.class));
        }
        return super.onOptionsItemSelected(item);
    }
    protected void onResume() {
        super.onResume();
        // Makes onCreateOptionsMenu run again so the badge picks up cart changes stored while this
        // screen was hidden.
        invalidateOptionsMenu();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
