// Server replacement for the app's backend (the real server can't be had): a small in-memory HTTP
// server seeded from stubs/seed.json, doing the real checks.
package com.brirolio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    private static final Set<String> ROUTES = Set.of(
            "POST login", "GET dashboard", "GET admins", "GET messages", "POST messages/send",
            "GET contacts", "POST mobile-banking", "POST pay-bill", "POST recharge",
            "POST bank-transfer", "POST remittance", "GET profile", "POST profile/update",
            "POST profile/pin", "POST profile/password", "GET gateways", "POST add-money",
            "GET history");
    private static final Set<String> RECHARGE_TYPES = Set.of("Prepaid", "Postpaid", "Skitto");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final JSONObject seed;
    private final JSONObject user;
    private final JSONArray messages;
    private final JSONArray history;
    private final Set<String> tokens = new HashSet<>();
    private BigDecimal balance;

    private StubServer(int port) throws IOException {
        try {
            seed = new JSONObject(Files.readString(Path.of("stubs/seed.json"), StandardCharsets.UTF_8));
            user = seed.getJSONObject("user");
            messages = seed.getJSONArray("messages");
            history = seed.getJSONArray("history");
        } catch (JSONException e) {
            throw new IOException("bad stubs/seed.json", e);
        }
        balance = new BigDecimal(user.optString("balance", "0"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("StubServer listening on http://127.0.0.1:"
                + server.http.getAddress().getPort() + "/api/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String route = ex.getRequestMethod() + " " + (path.startsWith("/api/") ? path.substring(5) : path);
            if (route.matches("GET /img/\\w+\\.png") && Files.isRegularFile(Path.of("stubs" + path))) {
                send(ex, 200, "image/png", Files.readAllBytes(Path.of("stubs" + path)));
            } else if (!ROUTES.contains(route)) {
                send(ex, 404, new JSONObject().put("message", "Not found"));
            } else if (!route.equals("POST login") && !authorized(ex)) {
                send(ex, 401, new JSONObject().put("message", "Unauthenticated.").put("errors",
                        new JSONObject().put("session", "Your session has expired, please login again.")));
            } else {
                send(ex, 200, answer(route, request(ex)));
            }
        } catch (Exception e) {
            send(ex, 500, "{\"message\":" + JSONObject.quote("Server error: " + e) + "}");
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject answer(String route, JSONObject b) throws JSONException {
        int me = user.optInt("id");
        switch (route) {
            case "POST login": {
                if (!user.optString("phone").equals(b.optString("phone"))
                        || !user.optString("password").equals(b.optString("password"))) {
                    return new JSONObject().put("status", false).put("message", "Invalid phone or password");
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return ok("Login successful").put("token", token).put("user_id", me);
            }
            case "GET dashboard":
                return new JSONObject().put("status", true).put("services", seed.getJSONArray("services"))
                        .put("offers", seed.getJSONArray("offers")).put("videos", seed.getJSONObject("videos"));
            case "GET admins":
                return new JSONObject().put("admins", seed.getJSONArray("admins"));
            case "GET messages": {
                int other = b.optInt("receiver_id", -1);
                JSONArray out = new JSONArray();
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject m = messages.getJSONObject(i);
                    int s = m.optInt("sender_id"), r = m.optInt("receiver_id");
                    if (isAdmin(other) && (s == me && r == other || s == other && r == me)) out.put(m);
                }
                return new JSONObject().put("messages", out);
            }
            case "POST messages/send": {
                String text = b.optString("message").trim();
                int to = b.optInt("receiver_id", -1);
                if (text.isEmpty() || !isAdmin(to)) {
                    return new JSONObject().put("success", false)
                            .put("message", text.isEmpty() ? "Message is required" : "Unknown receiver");
                }
                messages.put(new JSONObject().put("id", nextId(messages)).put("sender_id", me)
                        .put("receiver_id", to).put("message", text));
                return new JSONObject().put("success", true).put("message", "Message sent");
            }
            case "GET contacts":
                return seed.getJSONObject("contacts");
            case "POST mobile-banking": {
                String number = b.optString("number").trim();
                if (number.isEmpty()) return fail("Number is required");
                return debit(b, true, (b.optString("service").trim() + " Transfer").trim(),
                        new JSONObject().put("Number", number), "Transfer of %s BDT to %s successful", number);
            }
            case "POST pay-bill":
                return debit(b, true, "Pay Bill", new JSONObject().put("Account", b.optString("account"))
                        .put("Customer", b.optString("customer_name")), "Bill of %s BDT paid", null);
            case "POST recharge": {
                String type = b.optString("type"), number = b.optString("number");
                if (!RECHARGE_TYPES.contains(type)) return fail("Please select the recharge type");
                return debit(b, true, "Recharge", new JSONObject().put("Number", number).put("Type", type),
                        "Recharge of %s BDT to %s successful", number);
            }
            case "POST bank-transfer":
                return debit(b, false, "Bank Transfer", new JSONObject().put("Account", b.optString("account")),
                        "Bank transfer of %s BDT submitted", null);
            case "POST remittance":
                return debit(b, false, "Remittance", new JSONObject().put("Number", b.optString("number")),
                        "Remittance of %s BDT sent", null);
            case "GET profile":
                return new JSONObject().put("status", true).put("data", new JSONObject()
                        .put("name", user.optString("name")).put("phone", user.optString("phone"))
                        .put("email", user.optString("email")).put("profile", user.optString("profile")));
            case "POST profile/update": {
                String name = b.optString("name").trim(), phone = b.optString("phone").trim();
                JSONObject errors = new JSONObject();
                if (name.isEmpty()) errors.put("name", new JSONArray().put("The name field is required."));
                if (!phone.matches("\\d{11}")) errors.put("phone", new JSONArray().put("The phone must be 11 digits."));
                if (errors.length() > 0) return new JSONObject().put("status", false).put("errors", errors);
                user.put("name", name).put("phone", phone);
                if (!b.optString("profile").isEmpty()) user.put("profile", b.optString("profile"));
                return ok("Profile updated successfully");
            }
            case "POST profile/pin":
                if (!user.optString("pin").equals(b.optString("oldPin"))) return fail("Old PIN is incorrect");
                if (!b.optString("newPin").matches("\\d{4}")) return fail("New PIN must be 4 digits");
                user.put("pin", b.optString("newPin"));
                return ok("PIN changed successfully");
            case "POST profile/password":
                if (!user.optString("password").equals(b.optString("oldPassword"))) {
                    return fail("Old password is incorrect");
                }
                if (b.optString("newPassword").length() < 4) return fail("New password is too short");
                user.put("password", b.optString("newPassword"));
                return ok("Password changed successfully");
            case "GET gateways":
                return seed.getJSONObject("gateways");
            case "POST add-money": {
                String gateway = b.optString("gateway");
                if (!isGateway(gateway)) return fail("Unknown gateway");
                BigDecimal amount = amount(b);
                if (amount == null) return fail("Invalid amount");
                record("Add Money", amount, "Pending", new JSONObject().put("Gateway", gateway));
                return ok("Add money request of " + fmt(amount) + " BDT sent");
            }
            case "GET history": {
                JSONArray out = new JSONArray();
                for (int i = history.length() - 1; i >= 0; i--) out.put(history.getJSONObject(i));
                return new JSONObject().put("history", out);
            }
            default:
                throw new IllegalStateException("no handler for " + route);
        }
    }

    private JSONObject debit(JSONObject b, boolean needsPin, String type, JSONObject details,
                             String message, String target) throws JSONException {
        if (needsPin && !user.optString("pin").equals(b.optString("pin"))) return fail("Invalid PIN");
        BigDecimal amount = amount(b);
        if (amount == null) return fail("Invalid amount");
        if (amount.compareTo(balance) > 0) return fail("Insufficient balance");
        balance = balance.subtract(amount);
        record(type, amount, "Success", details);
        return ok(String.format(message, fmt(amount), target));
    }

    private void record(String type, BigDecimal amount, String status, JSONObject details) throws JSONException {
        double d = amount.doubleValue();
        Object number = d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        history.put(new JSONObject().put("id", nextId(history)).put("type", type).put("amount", number)
                .put("status", status).put("date", LocalDateTime.now().format(DATE)).put("details", details));
    }

    private static BigDecimal amount(JSONObject b) {
        try {
            BigDecimal a = new BigDecimal(b.optString("amount").trim());
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String fmt(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private boolean authorized(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") && tokens.contains(h.substring(7).trim());
    }

    private boolean isAdmin(int id) throws JSONException {
        JSONArray admins = seed.getJSONArray("admins");
        for (int i = 0; i < admins.length(); i++) if (admins.getJSONObject(i).optInt("id") == id) return true;
        return false;
    }

    private boolean isGateway(String name) throws JSONException {
        JSONObject g = seed.getJSONObject("gateways");
        for (String kind : new String[] {"bank", "mobile"}) {
            JSONArray list = g.getJSONArray(kind);
            for (int i = 0; i < list.length(); i++) {
                JSONObject e = list.getJSONObject(i);
                if (!name.isEmpty() && name.equals(e.optString(kind.equals("bank") ? "title" : "name"))) return true;
            }
        }
        return false;
    }

    private static int nextId(JSONArray list) throws JSONException {
        int max = 0;
        for (int i = 0; i < list.length(); i++) max = Math.max(max, list.getJSONObject(i).optInt("id"));
        return max + 1;
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", true).put("message", message);
    }

    private static JSONObject fail(String reason) throws JSONException {
        return new JSONObject().put("status", false).put("errors", reason);
    }

    private static JSONObject request(HttpExchange ex) throws IOException, JSONException {
        JSONObject b;
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            b = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            b = new JSONObject();
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
                if (!key.isEmpty() && !b.has(key)) {
                    b.put(key, kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return b;
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
