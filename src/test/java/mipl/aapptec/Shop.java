package mipl.aapptec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: waiting for the stand-in's answers, a signed-in customer, and the texts on
 * a screen.
 */
final class Shop {

    private static final AtomicInteger customers = new AtomicInteger();

    private Shop() {
    }

    /**
     * Runs the main looper, where Volley delivers its answers and views are laid out, until done
     * holds (10 s at most).
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the shop's answer did not come");
    }

    /**
     * Posts a form to one of the shop's pages, as the app does, and returns the answer.
     */
    static String post(String page, String form) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("https://www.shop.example/" + page).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A new e-mail address for an account on the stand-in.
     */
    static String newEmail() {
        return "customer" + customers.incrementAndGet() + "." + System.nanoTime() + "@mail.example";
    }

    /**
     * Makes a new account on the stand-in and stores it as signed in, the way Signup does.
     */
    static SharedPreferences signIn() throws Exception {
        SharedPreferences preferences = preferences();
        Signup.getUserData(preferences, createAccount(newEmail()));
        return preferences;
    }

    /**
     * Makes an account with the password "secret" on the stand-in and returns its answer.
     */
    static String createAccount(String email) throws Exception {
        return post("create_account_app.php", "firstname=Ada&lastname=Lee&password=secret&email_address=" + email);
    }

    /**
     * Puts a quantity of a product into a customer's cart on the stand-in, as ChemDetails sends it.
     */
    static void addToCart(String customer, String product, int quantity) throws Exception {
        post("addtocart_app.php", "addtocart=[{\"customers_basket_quantity\":\"" + quantity
                + "\",\"products_id\":\"" + product + "\",\"customers_id\":\"" + customer + "\"}]");
    }

    /**
     * The live network threads of all Volley queues: each new queue starts more, and none stops.
     */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Signup.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The texts of the shown text views under root, in screen order.
     */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root.getVisibility() == View.VISIBLE && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
