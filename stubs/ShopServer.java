package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop's server (its *.php pages on www.shop.example, shop.example,
 * www.store.example, www.catalog.example and www.quotes.example), which can't be had here. It
 * answers every page the app calls, on https (443) and http (80) of 127.0.0.1, from the catalogue in
 * stubs/shop-data.txt and the pictures in stubs/images; accounts, carts and quote requests are kept
 * in memory while it runs. The test JVM reaches it through target/hosts and target/shop-trust.p12,
 * which build/prepare.sh makes together with its key store target/shop-stub.p12.
 */
public class ShopServer implements HttpHandler {

    private static ShopServer running;

    private final Path images = Paths.get("stubs/images");
    private final Map<String, Map<String, String>> products = new LinkedHashMap<>();
    private final List<Map<String, String>> others = new ArrayList<>();
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final List<Map<String, String>> quotes = new ArrayList<>();

    /**
     * Starts the stand-in once for this JVM and returns it.
     */
    public static synchronized ShopServer start() throws Exception {
        if (running == null) {
            ShopServer server = new ShopServer();
            server.load(Paths.get("stubs/shop-data.txt"));
            server.listen("target/shop-stub.p12", "changeit".toCharArray());
            running = server;
        }
        return running;
    }

    /**
     * The quote requests received so far, each as its form fields.
     */
    public synchronized List<Map<String, String>> quotes() {
        return new ArrayList<>(quotes);
    }

    private void load(Path data) throws IOException {
        String[] productKeys = {"type", "products_id", "category", "products_name", "catalog", "cas",
                "products_price", "image", "products_description"};
        String[] otherKeys = {"type", "id", "id2", "name"};
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            boolean product = fields[0].equals("product");
            String[] keys = product ? productKeys : otherKeys;
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) {
                record.put(keys[i], fields[i]);
            }
            if (product) {
                products.put(record.get("products_id"), record);
            } else {
                others.add(record);
            }
        }
    }

    private void listen(String keyStore, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now, while the JDK's own providers come first: Robolectric
        // later puts Conscrypt before them, whose EC parameters the JDK's tables can't take.
        tls.createSSLEngine();

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", this);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "shop-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            String page = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/images/")) {
                Path image = images.resolve(page);
                if (!Files.isRegularFile(image)) {
                    send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(image));
                }
                return;
            }
            String answer;
            synchronized (this) {
                answer = answer(page, query);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", ("no page " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String type = answer.startsWith("<") ? "text/html" : answer.startsWith("{") ? "application/json" : "text/plain";
                send(exchange, 200, type + "; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The body for one page of the shop, or null for a page it doesn't have.
     */
    private String answer(String page, Map<String, String> query) {
        switch (page) {
            case "details_app.php":
                return details(query.get("type"), query.getOrDefault("info_id", ""));
            case "pricingdetails_app.php":
                return prices(query.get("products_id"));
            case "addtocart_app.php":
                return addToCart(query.getOrDefault("addtocart", "[]"));
            case "shoppingcart_app.php":
                return cart(query.getOrDefault("customers_id", ""));
            case "update_cart_app.php":
                return updateCart(query);
            case "search_new_app.php":
                return search(query.getOrDefault("keywords", ""));
            case "create_account_app.php":
                return createAccount(query);
            case "login_app.php":
                return login(query.getOrDefault("email_address", ""), query.getOrDefault("password", ""));
            case "requestquote_app.php":
                quotes.add(query);
                return "1";
            case "faq_app.php":
                return html(other("faq", query.get("que_id")), "Question " + query.get("que_id"));
            case "whatsnew_app.php":
                return html(other("news", query.get("id")), "News " + query.get("id"));
            case "information.php":
                return html(other("information", query.get("info_id")), "Information " + query.get("info_id"));
            case "contact_details_app.php":
                return html("Contact", "Location " + query.get("location_id"));
            case "checkout.php":
                return html("Checkout", "Review your order and pay");
            default:
                return null;
        }
    }

    /**
     * type c: the products of category info_id as JSON; type i: an information page; type p: a
     * product page.
     */
    private String details(String type, String id) {
        if ("c".equals(type)) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> product : products.values()) {
                if (product.get("category").equals(id)) {
                    rows.add(pick(product, "products_id", "products_name", "catalog", "cas"));
                    rows.get(rows.size() - 1).put("products_image", image(product));
                }
            }
            return data(rows);
        }
        if ("p".equals(type)) {
            Map<String, String> product = products.get(id);
            return product == null ? null : html(product.get("products_name"), "Catalog " + product.get("catalog")
                    + ", CAS " + product.get("cas") + ", $" + product.get("products_price"));
        }
        if ("i".equals(type)) {
            return html(other("information", id), "Information " + id);
        }
        return null;
    }

    private String prices(String productId) {
        Map<String, String> product = products.get(productId);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (product != null) {
            rows.add(pick(product, "products_id", "products_name", "products_price"));
        }
        return data(rows);
    }

    /**
     * addtocart is a JSON array of {customers_basket_quantity, products_id, customers_id}; each
     * quantity is added to the customer's cart. Answers the customer's new cart count.
     */
    private String addToCart(String json) {
        String customer = "";
        Matcher object = Pattern.compile("\\{([^}]*)\\}").matcher(json);
        while (object.find()) {
            Map<String, String> item = new HashMap<>();
            Matcher pair = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"").matcher(object.group(1));
            while (pair.find()) {
                item.put(pair.group(1), pair.group(2));
            }
            customer = item.get("customers_id");
            Map<String, Integer> cart = carts.computeIfAbsent(customer, c -> new LinkedHashMap<>());
            cart.merge(item.get("products_id"), Integer.valueOf(item.get("customers_basket_quantity")), Integer::sum);
        }
        return String.valueOf(count(customer));
    }

    private String cart(String customer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> line : carts.getOrDefault(customer, Collections.emptyMap()).entrySet()) {
            Map<String, Object> row = pick(products.get(line.getKey()), "products_id", "products_name", "products_price");
            row.put("customers_id", customer);
            row.put("customers_basket_quantity", String.valueOf(line.getValue()));
            rows.add(row);
        }
        return data(rows);
    }

    /**
     * action update sets the product's quantity, remove takes it out. Answers the new cart count.
     */
    private String updateCart(Map<String, String> form) {
        String customer = form.getOrDefault("customers_id", "");
        Map<String, Integer> cart = carts.computeIfAbsent(customer, c -> new LinkedHashMap<>());
        if ("remove".equals(form.get("action"))) {
            cart.remove(form.get("products_id"));
        } else if ("update".equals(form.get("action"))) {
            cart.put(form.get("products_id"), Integer.valueOf(form.get("quantity")));
        }
        return String.valueOf(count(customer));
    }

    private int count(String customer) {
        int count = 0;
        for (int quantity : carts.getOrDefault(customer, Collections.emptyMap()).values()) {
            count += quantity;
        }
        return count;
    }

    /**
     * Products whose name or description holds every keyword, then faq, news and information
     * entries whose name holds every keyword; case is ignored.
     */
    private String search(String keywords) {
        String[] words = keywords.trim().toLowerCase(Locale.ROOT).split("\\s+");
        StringBuilder json = new StringBuilder("{\"searchresult\":{\"products\":[");
        String comma = "";
        for (Map<String, String> product : products.values()) {
            if (matches(product.get("products_name") + " " + product.get("products_description"), words)) {
                Map<String, Object> row = pick(product, "products_id", "products_name", "products_description");
                row.put("type", "p");
                row.put("products_image_med", image(product));
                json.append(comma).append(object(row));
                comma = ",";
            }
        }
        json.append("],\"other\":[");
        comma = "";
        for (Map<String, String> other : others) {
            if (matches(other.get("name"), words)) {
                json.append(comma).append(object(new LinkedHashMap<String, Object>(other)));
                comma = ",";
            }
        }
        return json.append("]}}").toString();
    }

    private static boolean matches(String text, String[] words) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Refuses a taken e-mail with 0; otherwise keeps the account and answers its record.
     */
    private String createAccount(Map<String, String> form) {
        String email = form.getOrDefault("email_address", "").toLowerCase(Locale.ROOT);
        if (email.isEmpty() || accounts.containsKey(email)) {
            return "0";
        }
        Map<String, String> account = new HashMap<>(form);
        account.put("customers_id", String.valueOf(accounts.size() + 1));
        accounts.put(email, account);
        return customer(account);
    }

    private String login(String email, String password) {
        Map<String, String> account = accounts.get(email.toLowerCase(Locale.ROOT));
        if (account == null || !account.get("password").equals(password)) {
            return "0";
        }
        return customer(account);
    }

    private String customer(Map<String, String> account) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("customers_id", account.get("customers_id"));
        row.put("customers_firstname", account.get("firstname"));
        row.put("customers_lastname", account.get("lastname"));
        row.put("customers_email_address", account.get("email_address"));
        row.put("cart_qty", String.valueOf(count(account.get("customers_id"))));
        return data(Collections.singletonList(row));
    }

    private String other(String type, String id) {
        for (Map<String, String> other : others) {
            if (other.get("type").equals(type) && other.get("id").equals(id)) {
                return other.get("name");
            }
        }
        return type + " " + id;
    }

    /**
     * The product's picture name, or JSON null when it has none.
     */
    private static String image(Map<String, String> product) {
        return product.get("image").equals("-") ? null : product.get("image");
    }

    private static Map<String, Object> pick(Map<String, String> record, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, record.get(key));
        }
        return row;
    }

    private static String data(List<Map<String, Object>> rows) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < rows.size(); i++) {
            json.append(i == 0 ? "" : ",").append(object(rows.get(i)));
        }
        return json.append("]}").toString();
    }

    private static String object(Map<String, Object> row) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Object> field : row.entrySet()) {
            json.append(json.length() == 1 ? "" : ",").append(quote(field.getKey())).append(':')
                    .append(field.getValue() == null ? "null" : quote(field.getValue().toString()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static String html(String title, String text) {
        return "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
                + "</h1><p>" + escape(text) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
