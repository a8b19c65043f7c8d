// Replacement of the app's shop server (the API of prestaApi.java), written for this project: JDK HttpServer + Gson, 127.0.0.1 only.
package com.order.altynachar.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shop server the app talks to through prestaApi. It keeps customers, addresses, orders and
 * reviews in memory (ids counting up from 1) and reads its catalogue from
 * stubs/server/catalog.json. Every answer is a JSON array, status 200 "OK"; unknown paths get 404,
 * endpoints named to refuse get 500.
 */
public class ShopServer {

    static final String PREFIX = "/altyn_connect/index.php/api/";
    static final String CATALOG = "stubs/server/catalog.json";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;

    // catalogue (read once)
    private final String rootCategory;
    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> attributes = new HashMap<>();   // id_attribute -> attribute
    private final Map<String, JsonObject> attributeGroupOf = new HashMap<>(); // id_attribute -> its group
    private final List<JsonObject> sliders = new ArrayList<>();
    private final List<JsonObject> orderStates = new ArrayList<>();

    // state
    private final List<Customer> customers = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Review> reviews = new ArrayList<>();
    private int nextCustomerId = 1;
    private int nextAddressId = 1;
    private int nextOrderId = 1;
    private int nextReviewId = 1;
    private final Random random = new Random();
    private final Set<String> refused = ConcurrentHashMap.newKeySet(); // see refuse

    static class Customer {
        String id, firstname, lastname, email, phone, passwd;
        boolean guest;
    }

    static class Address {
        String id, idCustomer, address1, phone;
        boolean deleted;
    }

    static class Order {
        String id, reference, idCustomer, idAddress, state, orderString, comment, total, fbkey, dateAdd;
    }

    static class Review {
        String id, idProduct, comment, username;
        double rate;
    }

    private ShopServer(int port, Path catalogFile) throws IOException {
        JsonObject catalog;
        try (Reader r = Files.newBufferedReader(catalogFile, StandardCharsets.UTF_8)) {
            catalog = JsonParser.parseReader(r).getAsJsonObject(); // lenient: the file starts with a comment
        }
        rootCategory = catalog.get("root_category").getAsString();
        for (JsonElement e : catalog.getAsJsonArray("categories")) categories.add(e.getAsJsonObject());
        for (JsonElement e : catalog.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("id_product").getAsString(), p);
        }
        for (JsonElement g : catalog.getAsJsonArray("attribute_groups")) {
            for (JsonElement a : g.getAsJsonObject().getAsJsonArray("attributes")) {
                String id = a.getAsJsonObject().get("id_attribute").getAsString();
                attributes.put(id, a.getAsJsonObject());
                attributeGroupOf.put(id, g.getAsJsonObject());
            }
        }
        for (JsonElement e : catalog.getAsJsonArray("home_sliders")) sliders.add(e.getAsJsonObject());
        for (JsonElement e : catalog.getAsJsonArray("order_states")) orderStates.add(e.getAsJsonObject());

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port, catalogPath());
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("shop server could not start: " + e, e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for the app's base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on, answers every request whose path after the API prefix starts with this
     *  endpoint (such as "customer/address") with 500, as a failing server does. */
    public void refuse(String endpoint) {
        refused.add(endpoint);
    }

    /** Runs the server on the port given as args[0] until the process is killed. */
    public static void main(String[] args) {
        ShopServer s = start(Integer.parseInt(args[0]));
        System.out.println("shop server listening on " + s.baseUrl());
    }

    /**
     * stubs/server/catalog.json relative to the working directory (the project root); failing
     * that, the same path searched upwards from where this class was loaded (target/test-classes).
     */
    static Path catalogPath() {
        Path p = Paths.get(CATALOG);
        if (Files.isRegularFile(p)) return p;
        try {
            Path d = Paths.get(ShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; d != null; d = d.getParent()) {
                if (Files.isRegularFile(d.resolve(CATALOG))) return d.resolve(CATALOG);
            }
        } catch (Exception ignored) {
            // fall through to the error below
        }
        throw new IllegalStateException("catalog not found: " + p.toAbsolutePath());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            JsonArray answer = null;
            if (raw.startsWith(PREFIX) && refused.stream().anyMatch(raw.substring(PREFIX.length())::startsWith)) {
                send(ex, 500, "{\"error\":\"refused\"}");
                return;
            }
            if (raw.startsWith(PREFIX)) {
                List<String> seg = new ArrayList<>(Arrays.asList(raw.substring(PREFIX.length()).split("/", -1)));
                if (!seg.isEmpty() && seg.get(seg.size() - 1).isEmpty()) seg.remove(seg.size() - 1);
                for (int i = 0; i < seg.size(); i++) seg.set(i, decode(seg.get(i)));
                String method = ex.getRequestMethod();
                if (method.equals("GET")) {
                    synchronized (this) { answer = get(seg); }
                } else if (method.equals("POST")) {
                    Map<String, String> form = form(ex.getRequestBody());
                    synchronized (this) { answer = post(seg, form); }
                }
            }
            if (answer == null) {
                send(ex, 404, "{\"error\":\"not found\"}");
            } else {
                send(ex, 200, gson.toJson(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{\"error\":\"server error\"}");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Percent-decodes one path segment as UTF-8; '+' stays a plus in a path. */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> m = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static boolean is(List<String> seg, String... parts) {
        if (seg.size() < parts.length) return false;
        for (int i = 0; i < parts.length; i++) if (!seg.get(i).equals(parts[i])) return false;
        return true;
    }

    private JsonArray get(List<String> s) {
        int n = s.size();
        if (is(s, "category") && n == 2) return categories(s.get(1), rootCategory);
        if (is(s, "category") && n == 3) return categories(s.get(1), s.get(2));
        if (is(s, "home", "sliders") && n == 3) return homeSliders(s.get(2));
        if (is(s, "productswithcomments") && n == 3) return categoryProducts(s.get(1), s.get(2));
        if (is(s, "product", "attribute") && n == 4) return productAttributes(s.get(2), s.get(3));
        if (is(s, "product", "images") && n == 3) return productImages(s.get(2));
        if (is(s, "reorder", "products") && n == 4) return reorderProducts(s.get(2), s.get(3));
        if (is(s, "orders", "state") && n == 2) return orderStates();
        if (is(s, "customers") && n == 2) return customerInfo(s.get(1));
        if (is(s, "customer", "address") && n == 3) return customerAddresses(s.get(2));
        return null;
    }

    private JsonArray post(List<String> s, Map<String, String> f) {
        int n = s.size();
        if (is(s, "customers", "add") && n == 2) return addCustomer(f);
        if (is(s, "customer", "address", "add") && n == 3) return addAddress(f);
        if (is(s, "customer", "address", "update") && n == 3) return updateAddress(f);
        if (is(s, "customer", "address", "delete") && n == 3) return deleteAddress(f);
        if (is(s, "product", "send", "review") && n == 3) return addReview(f);
        if (is(s, "customer", "order", "add") && n == 3) return addGuestOrder(f);
        if (is(s, "orders", "add") && n == 2) return addOrder(f);
        if (is(s, "customer", "check") && n == 2) return customerCheck(field(f, "email"), field(f, "passwd"));
        return null;
    }

    private static String field(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    /** The text of a {"3": ..., "5": ...} object in that language, or null. */
    private static String lang(JsonObject o, String key, String idLang) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) return null;
        JsonElement t = e.getAsJsonObject().get(idLang);
        return t == null || t.isJsonNull() ? null : t.getAsString();
    }

    // ---------------------------------------------------------------- catalogue

    private JsonArray categories(String idLang, String idParent) {
        JsonArray a = new JsonArray();
        for (JsonObject c : categories) {
            String name = lang(c, "name", idLang);
            if (name == null || !c.get("id_parent").getAsString().equals(idParent)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id_category", c.get("id_category").getAsString());
            o.addProperty("name", name);
            o.addProperty("date_upd", c.get("date_upd").getAsString());
            a.add(o);
        }
        return a;
    }

    private JsonArray homeSliders(String idLang) {
        JsonArray a = new JsonArray();
        for (JsonObject sl : sliders) {
            String image = lang(sl, "image", idLang);
            if (image == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("image", image);
            a.add(o);
        }
        return a;
    }

    private static String defaultAttribute(JsonObject p) {
        for (JsonElement c : p.getAsJsonArray("combinations")) {
            if (c.getAsJsonObject().get("default_on").getAsString().equals("1")) {
                return c.getAsJsonObject().get("id_product_attribute").getAsString();
            }
        }
        return "0";
    }

    /** A product as the app's Product model reads it, or null when it has no name in idLang. */
    private JsonObject product(JsonObject p, String idLang) {
        String name = lang(p, "name", idLang);
        if (name == null) return null;
        String id = p.get("id_product").getAsString();
        JsonArray images = p.getAsJsonArray("images");
        double sum = 0;
        int count = 0;
        for (Review r : reviews) {
            if (r.idProduct.equals(id)) {
                sum += r.rate;
                count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id_product", id);
        o.addProperty("name", name);
        o.add("price", p.get("price"));
        o.addProperty("id_image", images.size() > 0 ? images.get(0).getAsString() : "");
        o.addProperty("date_upd", p.get("date_upd").getAsString());
        o.addProperty("cache_default_attribute", defaultAttribute(p));
        if (count == 0) {
            o.add("comments_grade", JsonNull.INSTANCE);
        } else {
            o.addProperty("comments_grade", BigDecimal.valueOf(sum / count).setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString());
        }
        o.addProperty("comments_count", String.valueOf(count));
        String desc = lang(p, "description_short", idLang);
        if (desc == null) {
            o.add("description_short", JsonNull.INSTANCE);
        } else {
            o.addProperty("description_short", desc);
        }
        return o;
    }

    private JsonArray categoryProducts(String idCategory, String idLang) {
        JsonArray a = new JsonArray();
        for (JsonObject p : products.values()) {
            for (JsonElement c : p.getAsJsonArray("categories")) {
                if (c.getAsString().equals(idCategory)) {
                    JsonObject o = product(p, idLang);
                    if (o != null) a.add(o);
                    break;
                }
            }
        }
        return a;
    }

    /** products_in is a comma-separated list of product ids, e.g. "12,15". */
    private JsonArray reorderProducts(String productsIn, String idLang) {
        Set<String> ids = new HashSet<>();
        for (String id : productsIn.split(",")) ids.add(id.trim());
        JsonArray a = new JsonArray();
        for (JsonObject p : products.values()) {
            if (!ids.contains(p.get("id_product").getAsString())) continue;
            JsonObject o = product(p, idLang);
            if (o != null) a.add(o);
        }
        return a;
    }

    private JsonArray productAttributes(String idProduct, String idLang) {
        JsonArray a = new JsonArray();
        JsonObject p = products.get(idProduct);
        if (p == null) return a;
        for (JsonElement ce : p.getAsJsonArray("combinations")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray values = new JsonArray();
            for (JsonElement ae : c.getAsJsonArray("attributes")) {
                String idAttribute = ae.getAsString();
                JsonObject attr = attributes.get(idAttribute);
                JsonObject group = attributeGroupOf.get(idAttribute);
                JsonObject v = new JsonObject();
                v.addProperty("id_attribute", idAttribute);
                v.addProperty("name", lang(attr, "name", idLang));
                v.addProperty("public_name", lang(group, "public_name", idLang));
                v.addProperty("id_lang", idLang);
                v.addProperty("id_attribute_group", group.get("id_attribute_group").getAsString());
                values.add(v);
            }
            JsonArray lists = new JsonArray();
            lists.add(values);
            JsonObject o = new JsonObject();
            o.addProperty("id_product", idProduct);
            o.addProperty("id_product_attribute", c.get("id_product_attribute").getAsString());
            o.addProperty("atttibute_price", c.get("price").getAsString());
            o.addProperty("default_on", c.get("default_on").getAsString());
            o.add("product_combination", lists);
            a.add(o);
        }
        return a;
    }

    private JsonArray productImages(String idProduct) {
        JsonArray a = new JsonArray();
        JsonObject p = products.get(idProduct);
        if (p == null) return a;
        for (JsonElement i : p.getAsJsonArray("images")) {
            JsonObject o = new JsonObject();
            o.addProperty("id_image", i.getAsString());
            a.add(o);
        }
        return a;
    }

    private JsonArray orderStates() {
        JsonArray a = new JsonArray();
        for (String idLang : new String[] {"3", "5"}) {
            for (JsonObject st : orderStates) {
                JsonObject o = new JsonObject();
                o.addProperty("id_order_state", st.get("id_order_state").getAsString());
                o.addProperty("name", lang(st, "name", idLang));
                o.addProperty("color", st.get("color").getAsString());
                o.addProperty("id_lang", idLang);
                a.add(o);
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- customers and addresses

    private Customer customer(String id) {
        for (Customer c : customers) if (c.id.equals(id)) return c;
        return null;
    }

    private Customer customerByEmail(String email) {
        for (Customer c : customers) if (c.email.equalsIgnoreCase(email)) return c;
        return null;
    }

    private Address address(String id) {
        for (Address a : addresses) if (a.id.equals(id)) return a;
        return null;
    }

    private Customer newCustomer(String firstname, String lastname, String email, String phone, String passwd, boolean guest) {
        Customer c = new Customer();
        c.id = String.valueOf(nextCustomerId++);
        c.firstname = firstname;
        c.lastname = lastname;
        c.email = email;
        c.phone = phone;
        c.passwd = passwd;
        c.guest = guest;
        customers.add(c);
        return c;
    }

    private Address newAddress(String idCustomer, String address1, String phone) {
        Address a = new Address();
        a.id = String.valueOf(nextAddressId++);
        a.idCustomer = idCustomer;
        a.address1 = address1;
        a.phone = phone;
        addresses.add(a);
        return a;
    }

    private boolean hasAddress(Customer c) {
        for (Address a : addresses) if (a.idCustomer.equals(c.id) && !a.deleted) return true;
        return false;
    }

    /** One CustDetail entry: id_customer, firstname, email, loggedin and hasaddress (numbers). */
    private static JsonArray custDetail(String idCustomer, String firstname, String email, int loggedin, int hasaddress) {
        JsonObject o = new JsonObject();
        o.addProperty("id_customer", idCustomer);
        o.addProperty("firstname", firstname);
        o.addProperty("email", email);
        o.addProperty("loggedin", loggedin);
        o.addProperty("hasaddress", hasaddress);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonArray success(String success) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** An email already known creates nothing and answers with that customer. */
    private JsonArray addCustomer(Map<String, String> f) {
        String email = field(f, "regemail");
        Customer c = customerByEmail(email);
        if (c == null) {
            c = newCustomer(field(f, "firstname"), "", email, field(f, "regnumber"), field(f, "regpass"), false);
            if (!field(f, "regaddress").isEmpty()) newAddress(c.id, field(f, "regaddress"), c.phone);
        }
        return custDetail(c.id, c.firstname, c.email, 0, hasAddress(c) ? 1 : 0);
    }

    /** id_customer "0": unknown email; "-1": wrong password (guests have none); else the customer. */
    private JsonArray customerCheck(String email, String passwd) {
        Customer c = customerByEmail(email);
        if (c == null) return custDetail("0", "", email, 0, 0);
        if (c.passwd == null || !c.passwd.equals(passwd)) return custDetail("-1", "", email, 0, 0);
        return custDetail(c.id, c.firstname, c.email, 1, hasAddress(c) ? 1 : 0);
    }

    private JsonArray customerInfo(String idCustomer) {
        JsonArray a = new JsonArray();
        Customer c = customer(idCustomer);
        if (c == null) return a;
        JsonObject o = new JsonObject();
        o.addProperty("firstname", c.firstname);
        o.addProperty("lastname", c.lastname);
        o.addProperty("email", c.email);
        o.addProperty("phone_no", c.phone);
        a.add(o);
        return a;
    }

    /** All the customer's addresses, deleted ones included (deleted "1"). */
    private JsonArray customerAddresses(String idCustomer) {
        JsonArray a = new JsonArray();
        for (Address ad : addresses) {
            if (!ad.idCustomer.equals(idCustomer)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id_address", ad.id);
            o.addProperty("id_customer", ad.idCustomer);
            o.addProperty("address1", ad.address1);
            o.addProperty("phone_mobile", ad.phone);
            o.addProperty("deleted", ad.deleted ? "1" : "0");
            a.add(o);
        }
        return a;
    }

    /** An address's phone is optional ("+993" alone); when given it is "+993" and 8 digits. */
    private static boolean addressPhone(String phone) {
        return phone.matches("\\+993(\\d{8})?");
    }

    private JsonArray addAddress(Map<String, String> f) {
        Customer c = customer(field(f, "id_customer"));
        if (c == null || !addressPhone(field(f, "cnumber"))) return success("0");
        Address ad = newAddress(c.id, field(f, "cadress"), field(f, "cnumber"));
        JsonArray a = success("1");
        a.get(0).getAsJsonObject().addProperty("address_id", ad.id);
        return a;
    }

    private JsonArray updateAddress(Map<String, String> f) {
        Address ad = address(field(f, "address_id"));
        if (ad == null || !addressPhone(field(f, "cnumber"))) return success("0");
        ad.address1 = field(f, "cadress");
        ad.phone = field(f, "cnumber");
        return success("1");
    }

    private JsonArray deleteAddress(Map<String, String> f) {
        Address ad = address(field(f, "address_id"));
        if (ad == null) return success("0");
        ad.deleted = true;
        return success("1");
    }

    // ---------------------------------------------------------------- reviews and orders

    private JsonArray addReview(Map<String, String> f) {
        String idProduct = field(f, "id_entity");
        double rate;
        try {
            rate = Double.parseDouble(field(f, "rate"));
        } catch (NumberFormatException e) {
            return success("0");
        }
        if (!products.containsKey(idProduct)) return success("0");
        Review r = new Review();
        r.id = String.valueOf(nextReviewId++);
        r.idProduct = idProduct;
        r.rate = rate;
        r.comment = field(f, "comment");
        r.username = field(f, "username");
        reviews.add(r);
        return success("1");
    }

    private String newReference() {
        String ref;
        boolean taken;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 9; i++) b.append((char) ('A' + random.nextInt(26)));
            ref = b.toString();
            taken = false;
            for (Order o : orders) if (o.reference.equals(ref)) taken = true;
        } while (taken);
        return ref;
    }

    /** Stores a new order in state 3 and answers success, message, oid and reference. */
    private JsonObject newOrder(Map<String, String> f, String idCustomer, String idAddress) {
        Order o = new Order();
        o.id = String.valueOf(nextOrderId++);
        o.reference = newReference();
        o.idCustomer = idCustomer;
        o.idAddress = idAddress;
        o.state = "3";
        o.orderString = field(f, "order_string");
        o.comment = field(f, "order_comment");
        o.total = field(f, "order_total");
        o.fbkey = field(f, "fbkey");
        o.dateAdd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.add(o);
        JsonObject r = new JsonObject();
        r.addProperty("success", "1");
        r.addProperty("message", "order added");
        r.addProperty("oid", o.id);
        r.addProperty("reference", o.reference);
        return r;
    }

    /**
     * Guest order: the guest customer with this phone (created when there is none; registered
     * customers are not looked up by phone) and its address with this text (created when there is
     * none), then the order.
     */
    private JsonArray addGuestOrder(Map<String, String> f) {
        String phone = field(f, "cnumber");
        String text = field(f, "cadress");
        Customer c = null;
        for (Customer k : customers) if (k.guest && k.phone.equals(phone)) c = k;
        if (c == null) {
            String local = phone.startsWith("+993") ? phone.substring(4) : phone;
            c = newCustomer("without", "without", local + "@store.example", phone, null, true);
        }
        Address ad = null;
        for (Address k : addresses) if (k.idCustomer.equals(c.id) && !k.deleted && k.address1.equals(text)) ad = k;
        if (ad == null) ad = newAddress(c.id, text, phone);
        JsonObject r = newOrder(f, c.id, ad.id);
        r.addProperty("customer_id", c.id);
        r.addProperty("address_id", ad.id);
        JsonArray a = new JsonArray();
        a.add(r);
        return a;
    }

    /** Registered customer's order to one of its addresses; otherwise success "0" and no order. */
    private JsonArray addOrder(Map<String, String> f) {
        Customer c = customer(field(f, "id_customer"));
        Address ad = address(field(f, "adressid"));
        JsonArray a = new JsonArray();
        if (c == null || ad == null || !ad.idCustomer.equals(c.id)) {
            JsonObject r = new JsonObject();
            r.addProperty("success", "0");
            r.addProperty("message", "unknown customer or address");
            a.add(r);
            return a;
        }
        a.add(newOrder(f, c.id, ad.id));
        return a;
    }
}
