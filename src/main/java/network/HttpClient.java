/*
 * Builds POST bodies for the game server and sends them. postForm encodes a map as a URL-encoded
 * form, and uploadImage wraps a file in a two-part multipart body. Both hand their bytes to post,
 * which may swap the server base from a system property and parses the reply as a JSON object.
 * Nothing is streamed: each body and each reply is held whole in memory.
 */
package network;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The app's HTTP helper: form posts and the avatar upload, each answered with JSON. */
public final class HttpClient {

    public static final String UPLOAD_URL = "https://poker-api.example/videopokerbigbet/api/ver1/uploadImage.php";

    private HttpClient() {}

    /** POSTs params as a form to url and returns the parsed JSON answer. */
    public static JSONObject postForm(String url, HashMap<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        // HashMap has no set order, so the order of fields in the body can differ between calls;
        // an empty map gives an empty body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            // Key and value are each encoded, so the pair name and "Ace Player" becomes
            // "name=Ace+Player".
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return post(url, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Uploads the image file at imagePath as the avatar of androidId. */
    public static JSONObject uploadImage(String androidId, String imagePath) throws Exception {
        // The boundary comes from the clock, so it differs between uploads; the file bytes must
        // not contain this exact text.
        String boundary = "----poker" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The first part carries androidId. The second opens the image part, labelled avatar.jpg
        // and image/jpeg whatever the file holds, and the file bytes follow it.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"androidId\"\r\n\r\n"
                + androidId + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"avatar.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = new FileInputStream(imagePath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        // The closing boundary, with its trailing "--", ends the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return post(UPLOAD_URL, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    /** The system property poker.api, where set, names the server in place of the app's own address. */
    private static JSONObject post(String url, String contentType, byte[] body) throws Exception {
        String base = System.getProperty("poker.api");
        // Only that literal prefix is replaced, so a url that does not start with it is sent
        // unchanged.
        if (base != null) url = url.replace("https://poker-api.example", base);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // getInputStream throws for an error status, so a failed request reaches the caller as
            // an exception, as does a reply that is not a JSON object.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
                return new JSONObject(answer.toString("UTF-8"));
            }
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
