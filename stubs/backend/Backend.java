/*
 * Stand-in for the ScanPro backend, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver, on a free loopback port, with its state in memory. It answers the
 * endpoints that Constants/Urls names, takes the form fields that the app sends and replies in JSON
 * with "status" ("1" done, "0" refused) and "message". Its QR table, settings and terms are read
 * from the files beside this folder's backend/ package: qrcodes.txt, settings.properties, terms.txt.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    private static final Path DIR = Paths.get("stubs");
    private static final String[] FIELDS = {"name", "email", "password", "mobile_no", "birth_date", "present_address",
            "permanent_address", "upi_id", "ifsc_code", "account_no", "role_id"};
    private static final Map<String, String[]> ROLE_FIELDS = Map.of(
            "2", new String[]{"dealer_name", "no_of_labours", "monthly_compensation"},
            "3", new String[]{"contractor_name"});

    private static String baseUrl;
    private static final Properties settings = new Properties();
    /** QR code id to {product name, amount}. */
    private static final Map<String, String[]> qrCodes = new HashMap<>();
    private static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** QR code id to the id of the user it was credited to. */
    private static final Map<String, String> usedCodes = new HashMap<>();
    private static final List<Map<String, String>> withdrawals = new ArrayList<>();

    /** Starts the server once and returns the base address that Urls.BASE_URL takes. */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            for (String line : Files.readAllLines(DIR.resolve("qrcodes.txt"))) {
                String[] parts = line.split("\\|");
                if (parts.length == 3) {
                    qrCodes.put(parts[0].trim(), new String[]{parts[1].trim(), parts[2].trim()});
                }
            }
            settings.load(Files.newBufferedReader(DIR.resolve("settings.properties")));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/api/", Backend::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        }
        return baseUrl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject reply;
        try {
            Map<String, String> form = contentType.startsWith("multipart/form-data")
                    ? parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9))
                    : parseForm(new String(body, StandardCharsets.UTF_8));
            reply = answer(endpoint, form);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = (reply == null ? "Not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers one endpoint's form, as a request to it does; null for an unknown endpoint. */
    public static synchronized JSONObject answer(String endpoint, Map<String, String> form) throws JSONException, IOException {
        Map<String, String> user = users.get(form.getOrDefault("userid", ""));
        switch (endpoint) {
            case "register":
                return register(form);
            case "login":
                for (Map<String, String> u : users.values()) {
                    if (u.get("mobile_no").equals(form.get("mobile_no")) && u.get("password").equals(form.get("password"))) {
                        return reply("1", "Login successful").put("data",
                                new JSONObject().put("id", u.get("id")).put("role_id", u.get("role_id")));
                    }
                }
                return reply("0", "Invalid mobile number or password");
            case "support_setting":
                return reply("1", "Support contact").put("data", new JSONObject()
                        .put("email", settings.getProperty("support_email")).put("mobile", settings.getProperty("support_mobile")));
            case "terms_conditions":
                return reply("1", "Terms and conditions").put("data",
                        new JSONObject().put("terms", new String(Files.readAllBytes(DIR.resolve("terms.txt")), StandardCharsets.UTF_8)));
            case "dashboard":
            case "scanqrcode":
            case "storeqr":
            case "sendwithdrawalrequest":
            case "withdrawalrequestlist":
            case "particularwithdrawal":
            case "reset_password":
                return user == null ? reply("0", "Unknown user") : userAnswer(endpoint, user, form);
            default:
                return null;
        }
    }

    private static JSONObject userAnswer(String endpoint, Map<String, String> user, Map<String, String> form) throws JSONException {
        String userId = user.get("id");
        switch (endpoint) {
            case "dashboard":
                int credits = credits(userId), withdrawn = withdrawn(userId);
                return reply("1", "Dashboard").put("data", new JSONObject()
                        .put("wallet", String.valueOf(credits - withdrawn))
                        .put("withdrawal_amount", withdrawn)
                        .put("total_reward", credits)
                        .put("monthly_target", settings.getProperty("monthly_target")));
            case "scanqrcode":
            case "storeqr":
                return credit(userId, form.getOrDefault("qr_code_id", ""));
            case "sendwithdrawalrequest":
                int amount;
                try {
                    amount = Integer.parseInt(form.getOrDefault("amount", "").trim());
                } catch (NumberFormatException e) {
                    return reply("0", "Enter a valid amount");
                }
                if (amount <= 0) {
                    return reply("0", "Enter a valid amount");
                }
                if (amount > credits(userId) - withdrawn(userId)) {
                    return reply("0", "Insufficient balance in your wallet");
                }
                Map<String, String> withdrawal = new HashMap<>();
                withdrawal.put("id", String.valueOf(withdrawals.size() + 1));
                withdrawal.put("userid", userId);
                withdrawal.put("transaction_amount", String.valueOf(amount));
                withdrawal.put("date", LocalDate.now().toString());
                withdrawal.put("status", "Pending");
                withdrawals.add(withdrawal);
                return reply("1", "Withdrawal request sent");
            case "withdrawalrequestlist":
                JSONArray list = new JSONArray();
                for (Map<String, String> w : withdrawals) {
                    if (w.get("userid").equals(userId)) {
                        list.put(new JSONObject().put("id", Integer.parseInt(w.get("id")))
                                .put("transaction_amount", Integer.parseInt(w.get("transaction_amount"))));
                    }
                }
                return reply("1", "Withdrawal requests").put("transactions", list);
            case "particularwithdrawal":
                for (Map<String, String> w : withdrawals) {
                    if (w.get("userid").equals(userId) && w.get("id").equals(form.get("id"))) {
                        JSONObject data = new JSONObject();
                        for (String key : new String[]{"id", "transaction_amount", "date", "status"}) {
                            data.put(key, w.get(key));
                        }
                        return reply("1", "Withdrawal request").put("data", data);
                    }
                }
                return reply("0", "Withdrawal request not found");
            default: // reset_password
                String password = form.getOrDefault("password", "");
                if (password.isEmpty()) {
                    return reply("0", "Enter a new password");
                }
                user.put("password", password);
                return reply("1", "Password changed successfully");
        }
    }

    /** Adds a user from the register form; the ID-proof file is kept as its name and size. */
    private static JSONObject register(Map<String, String> form) throws JSONException {
        List<String> required = new ArrayList<>(List.of(FIELDS));
        required.addAll(List.of(ROLE_FIELDS.getOrDefault(form.get("role_id"), new String[0])));
        required.add("Id_proof");
        for (String field : required) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return reply("0", field + " is required");
            }
        }
        for (Map<String, String> u : users.values()) {
            if (u.get("mobile_no").equals(form.get("mobile_no"))) {
                return reply("0", "Mobile number already registered");
            }
        }
        Map<String, String> user = new HashMap<>(form);
        user.put("id", String.valueOf(users.size() + 1));
        users.put(user.get("id"), user);
        return reply("1", "Registration successful, your account awaits verification");
    }

    /** Credits a known QR code once, at the amount of the QR table. */
    private static JSONObject credit(String userId, String qrCodeId) throws JSONException {
        String id = qrCodeId.trim();
        String[] code = qrCodes.get(id);
        if (code == null) {
            return reply("0", "Invalid QR code");
        }
        if (usedCodes.containsKey(id)) {
            return reply("0", "This QR code has already been used");
        }
        usedCodes.put(id, userId);
        return reply("1", "Rs " + code[1] + " for " + code[0] + " added to your wallet");
    }

    /** The stored fields of the user with this mobile number, or null. */
    public static synchronized Map<String, String> user(String mobile) {
        for (Map<String, String> u : users.values()) {
            if (u.get("mobile_no").equals(mobile)) {
                return new HashMap<>(u);
            }
        }
        return null;
    }

    /** The id of the user a QR code was credited to, or null while it is unused. */
    public static synchronized String creditedTo(String qrCodeId) {
        return usedCodes.get(qrCodeId);
    }

    private static int credits(String userId) {
        int sum = 0;
        for (Map.Entry<String, String> used : usedCodes.entrySet()) {
            if (used.getValue().equals(userId)) {
                sum += Integer.parseInt(qrCodes.get(used.getKey())[1]);
            }
        }
        return sum;
    }

    private static int withdrawn(String userId) {
        int sum = 0;
        for (Map<String, String> w : withdrawals) {
            if (w.get("userid").equals(userId)) {
                sum += Integer.parseInt(w.get("transaction_amount"));
            }
        }
        return sum;
    }

    private static JSONObject reply(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Reads each part's field; a file part is kept as "name (size bytes)". */
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> form = new HashMap<>();
        // ISO-8859-1 maps each byte to one char, so file sizes stay exact.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            int fileAt = headers.indexOf("filename=\"");
            if (fileAt >= 0) {
                String fileName = headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10));
                form.put(name, value.isEmpty() ? "" : fileName + " (" + value.length() + " bytes)");
            } else {
                form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
