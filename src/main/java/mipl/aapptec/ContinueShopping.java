/*
 * Shows the continue-shopping layout with no further behaviour.
 */
package mipl.aapptec;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ContinueShopping extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_shopping);

    }
}
