/*
 * A home screen that only routes the user. The search button starts Serachresult with the box's
 * text as an extra, and open ties each of the other buttons to the screen it starts. Each tap
 * starts a new screen, and MainActivity stays beneath it on the back stack.
 */
package mipl.aapptec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * The home screen: a search box, and a button for each screen that nothing else opens.
 */
public class MainActivity extends AppCompatActivity {

    EditText search_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        search_text = (EditText) findViewById(R.id.search_text);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Serachresult.class);
                // The text is passed untrimmed and may be empty; Serachresult gets exactly what
                // was typed.
                intent.putExtra(Serachresult.TAG_SEARCHSTRING, search_text.getText().toString());
                startActivity(intent);
            }
        });

        // Button ids and screens are paired only here, so renaming an id in activity_main means
        // changing the matching call.
        open(R.id.products, Products.class);
        open(R.id.categories, PlaceOrder.class);
        open(R.id.resources, Resources.class);
        open(R.id.contact, ContactUs.class);
        open(R.id.request_quote, RequestQuote.class);
        open(R.id.sign_in, Login.class);
        open(R.id.cart, ViewCart.class);
    }

    /**
     * screen is final so that each button's listener captures its own class; an id missing from
     * the layout makes findViewById return null and this call throw.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
