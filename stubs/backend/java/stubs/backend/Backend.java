// Stand-in for the app's backend server (mobile_1.php), used by the tests and for starting the app locally.
// Plain JDK HttpsServer (the build's certificate, as stubs.store.Store) + org.json; state comes from stubs/backend/data.json and lives until stop().
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubs.store.Store;

public class Backend {
    static final String API = "/mosquito_control/mobile_1.php";
    static final String UPLOADS = "/mosquito_control/uploads/";
    static final String UPLOAD_URL = "https://uploads.example:4041" + UPLOADS;
    static final int PAGE = 10;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> complaints = new ArrayList<>();
    private final List<JSONObject> tickets = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();      // username -> token of latest login
    private final Map<String, String> otps = new HashMap<>();        // username -> pending OTP
    private final Set<String> otpVerified = new HashSet<>();         // forgot-password flow passed checkOtp
    private final Map<String, Integer> failures = new HashMap<>();   // failed changePasswrord attempts in a row
    private final Set<String> blocked = new HashSet<>();
    private final Map<String, Upload> uploads = new HashMap<>();     // file name -> upload
    private final Path otpFile;
    private HttpServer server;
    private ExecutorService executor;

    record Upload(String owner, byte[] bytes) {}

    /** An answer of the API: a JSON object sent with HTTP 200. */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        Fail(String message) { super(message); }
    }

    Backend(String data, Path otpFile) throws JSONException {
        JSONObject root = new JSONObject(data);
        for (JSONObject u : list(root.getJSONArray("users"))) users.put(u.getString("username"), u);
        complaints.addAll(list(root.getJSONArray("complaints")));
        tickets.addAll(list(root.getJSONArray("vbdc_tickets")));
        this.otpFile = otpFile;
    }

    public static Backend start() {
        try {
            String data = Files.readString(Path.of(System.getProperty("backend.data", "stubs/backend/data.json")));
            Backend b = new Backend(data, Path.of(System.getProperty("backend.otp.file", "target/backend-otps.txt")));
            int port = Integer.parseInt(System.getProperty("backend.port", "4041"));
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(Store.sslContext(System.getProperty("tls.keystore", "target/tls/keystore.p12"))));
            b.server = https;
            b.server.createContext("/", b::handle);
            b.executor = Executors.newCachedThreadPool();
            b.server.setExecutor(b.executor);
            b.server.start();
            return b;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start: " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public InetSocketAddress address() { return server.getAddress(); }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:" + b.address().getPort() + API);
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if (path.startsWith(UPLOADS) && ex.getRequestMethod().equals("GET")) {
                Upload up;
                synchronized (this) { up = uploads.get(path.substring(UPLOADS.length())); }
                if (up == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/jpeg", up.bytes());
                return;
            }
            if (!path.equals(API)) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            JSONObject answer;
            try {
                synchronized (this) {
                    String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
                    if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) answer = upload(ex, ct, body);
                    else answer = operation(ex, body);
                }
            } catch (Fail f) {
                answer = new JSONObject().put("result", "error").put("error", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    // ---- operations ----

    private JSONObject operation(HttpExchange ex, byte[] body) throws Fail, JSONException {
        JSONObject p;
        try {
            p = new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new Fail("Invalid request");
        }
        if (p.has("login")) return login(p);
        if (p.has("forgotPassword")) return forgotPassword(p);
        if (p.has("checkOtp")) return checkOtp(p);
        if (p.has("changeNewPasswrord")) return changeNewPassword(p);
        String op = null;
        for (String o : List.of("checkMobileNumber", "changePasswrord", "logout", "getComplaints", "getVBDCTickets", "complaintStatus"))
            if (p.has(o)) op = o;
        if (op == null) throw new Fail("Unknown operation");
        JSONObject user = session(ex);
        String token = tokens.get(user.getString("username"));
        switch (op) {
            case "checkMobileNumber": checkMobileNumber(user, p); break;
            case "changePasswrord": changePassword(user, p); token = ""; break;
            case "logout": tokens.remove(user.getString("username")); token = ""; break;
            case "getComplaints": return success(token).put("data", complaintPage(user, p));
            case "getVBDCTickets": return success(token).put("data", vbdcTickets(user));
            default: closeComplaint(user, p);
        }
        return success(token);
    }

    private static JSONObject success(String token) throws JSONException {
        return new JSONObject().put("result", "success").put("token", token);
    }

    /** The user of a session request, from the username and Auth-Key headers. */
    private JSONObject session(HttpExchange ex) throws Fail {
        String username = Objects.toString(ex.getRequestHeaders().getFirst("username"), "");
        String key = Objects.toString(ex.getRequestHeaders().getFirst("Auth-Key"), "");
        String token = tokens.get(username);
        if (token == null || !token.equals(key) || !users.containsKey(username)) throw new Fail("logout");
        return users.get(username);
    }

    private JSONObject login(JSONObject p) throws Fail, JSONException {
        JSONObject u = users.get(p.optString("username"));
        if (u == null) throw new Fail("Invalid username or password");
        if (blocked.contains(u.getString("username"))) throw new Fail("Your account has been blocked");
        if (!u.getString("password").equals(p.optString("password"))) throw new Fail("Invalid username or password");
        String token = String.format("%032x", new java.math.BigInteger(1, randomBytes(16)));
        tokens.put(u.getString("username"), token);
        JSONObject r = success(token);
        for (String k : List.of("name", "username", "district_name", "district", "mandal_name", "secretariat_name", "secretariat", "mobile", "status"))
            r.put(k, u.getString(k));
        return r;
    }

    private JSONObject forgotPassword(JSONObject p) throws Fail, JSONException {
        JSONObject u = users.get(p.optString("username"));
        if (u == null) throw new Fail("Invalid username");
        otpVerified.remove(u.getString("username"));
        sendOtp(u, u.getString("mobile"));
        return success("").put("message", "OTP sent to your registered mobile number");
    }

    private JSONObject checkOtp(JSONObject p) throws Fail, JSONException {
        String username = p.optString("username");
        String otp = otps.get(username);
        if (otp == null || !otp.equals(p.optString("otp"))) throw new Fail("Invalid OTP");
        otpVerified.add(username);
        return success("").put("message", "OTP verified");
    }

    private JSONObject changeNewPassword(JSONObject p) throws Fail, JSONException {
        String username = p.optString("username");
        String password = p.optString("new_password");
        if (!otpVerified.contains(username)) throw new Fail("Please verify the OTP first");
        if (password.isEmpty()) throw new Fail("Password must not be empty");
        users.get(username).put("password", password);
        otps.remove(username);
        otpVerified.remove(username);
        return success("").put("message", "Password changed successfully");
    }

    private void checkMobileNumber(JSONObject u, JSONObject p) throws Fail, JSONException {
        if (!u.getString("mobile").equals(p.optString("mobile"))) throw new Fail("Mobile number does not match");
        String old = p.optString("old_password");
        if (!old.isEmpty() && !old.equals(u.getString("password"))) throw new Fail("Old password is wrong");
        sendOtp(u, p.optString("mobile"));
    }

    private void changePassword(JSONObject u, JSONObject p) throws Fail, JSONException {
        String username = u.getString("username");
        String error = null;
        if (!u.getString("mobile").equals(p.optString("mobile"))) error = "Mobile number does not match";
        else if (!u.getString("password").equals(p.optString("old_password"))) error = "Old password is wrong";
        else if (!p.optString("otp").equals(otps.get(username))) error = "Invalid OTP";
        else if (p.optString("new_password").isEmpty()) error = "Password must not be empty";
        if (error != null) {
            int n = failures.merge(username, 1, Integer::sum);
            if (n >= 3) {
                blocked.add(username);
                tokens.remove(username);
                otps.remove(username);
                throw new Fail("Your account has been blocked");
            }
            throw new Fail(error);
        }
        u.put("password", p.optString("new_password")).put("status", "1");
        failures.remove(username);
        otps.remove(username);
        tokens.remove(username);
    }

    private JSONArray complaintPage(JSONObject u, JSONObject p) throws Fail, JSONException {
        String status = p.optString("status", "1");
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject c : complaints) {
            if (!c.getString("secretariat").equals(u.getString("secretariat"))) continue;
            boolean keep = switch (status) {
                case "1" -> true;
                case "2" -> c.getString("status").equals("Pending");
                case "3" -> c.getString("status").equals("Closed");
                case "4" -> c.getString("raised_by").equals("citizen");
                default -> throw new Fail("Invalid status");
            };
            if (keep) matching.add(c);
        }
        int position;
        try {
            position = Math.max(0, Integer.parseInt(p.optString("position", "0").trim()));
        } catch (NumberFormatException e) {
            throw new Fail("Invalid position");
        }
        JSONArray data = new JSONArray();
        for (int i = position; i < Math.min(matching.size(), position + PAGE); i++) {
            JSONObject c = matching.get(i), out = new JSONObject();
            for (String k : List.of("complaint_id", "category", "complaint_date", "remarks", "district_name", "mandal_name",
                    "rural_urban", "latitude", "longitude", "secretariat_name", "landmark", "status"))
                out.put(k, c.getString(k));
            data.put(out);
        }
        return data;
    }

    private JSONArray vbdcTickets(JSONObject u) throws Fail, JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject t : tickets)
            if (t.getString("username").equals(u.getString("username"))) data.put(new JSONObject(t.toString()));
        if (data.length() == 0) throw new Fail("No VBDC tickets found");
        return data;
    }

    private void closeComplaint(JSONObject u, JSONObject p) throws Fail, JSONException {
        JSONObject c = null;
        for (JSONObject x : complaints)
            if (x.getString("complaint_id").equals(p.optString("complaint_id"))) c = x;
        if (c == null || !c.getString("secretariat").equals(u.getString("secretariat"))) throw new Fail("Complaint not found");
        if (c.getString("status").equals("Closed")) throw new Fail("Complaint already closed");
        String image = p.optString("image").replaceAll("\\s", "");
        image = image.substring(image.lastIndexOf('/') + 1);
        Upload up = uploads.get(image);
        if (image.isEmpty() || up == null || !up.owner().equals(u.getString("username"))) throw new Fail("Image not uploaded");
        c.put("status", "Closed").put("closed_remarks", p.optString("remarks")).put("closed_image", image)
                .put("closed_latitude", p.optString("latitude")).put("closed_longitude", p.optString("longitude"))
                .put("closed_by", u.getString("username"));
    }

    private JSONObject upload(HttpExchange ex, String contentType, byte[] body) throws Fail, JSONException {
        JSONObject u = session(ex);
        Map<String, Multipart.Part> parts = Multipart.parse(contentType, body);
        Multipart.Part file = parts.get("file");
        if (file == null || file.filename() == null) throw new Fail("No file uploaded");
        Multipart.Part field = parts.get("filename");
        String name = field != null ? field.text().trim() : file.filename();
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.startsWith(".")) throw new Fail("Invalid file name");
        uploads.put(name, new Upload(u.getString("username"), file.data()));
        return new JSONObject().put("result", "success").put("filepath", UPLOAD_URL + name)
                .put("token", tokens.get(u.getString("username")));
    }

    // ---- helpers ----

    private void sendOtp(JSONObject u, String mobile) throws Fail, JSONException {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        String username = u.getString("username");
        otps.put(username, otp);
        String line = username + " " + mobile + " " + otp;
        System.out.println("[backend] SMS OTP: " + line);
        try {
            if (otpFile.toAbsolutePath().getParent() != null) Files.createDirectories(otpFile.toAbsolutePath().getParent());
            Files.writeString(otpFile, line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new Fail("Could not send OTP");
        }
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static List<JSONObject> list(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }
}
