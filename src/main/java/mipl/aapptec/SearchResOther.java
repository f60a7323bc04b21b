/*
 * Shows a single FAQ, news or information page in a WebView. onCreate reads the "id" and "type"
 * extras, picks the page by type, appends the id as that page's query parameter and sets a
 * matching title. Back and the home arrow just finish the activity.
 */
package mipl.aapptec;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

public class SearchResOther extends AppCompatActivity {
    WebView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_res_other);
        Bundle extras = getIntent().getExtras();
        String id=extras.getString("id");
        String type=extras.getString("type");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        result = (WebView)findViewById(R.id.result);
        // Any type other than these three leaves the WebView unloaded and the title unchanged.
        if (type.equals("faq")){
            result.loadUrl("http://www.shop.example/faq_app.php?que_id="+id);
            actionBar.setTitle("Frequently Asked Questions");
        }
        else if (type.equals("news")){
            result.loadUrl("http://www.shop.example/whatsnew_app.php?id="+id);
            actionBar.setTitle("What's New");
        }
        else if (type.equals("information")){
            result.loadUrl("http://www.shop.example/information.php?info_id="+id);
            actionBar.setTitle("Information");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        // The home arrow behaves like Back and finishes this activity.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
