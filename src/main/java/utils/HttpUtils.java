/*
 * Fetches a URL's body as a UTF-8 string over HttpURLConnection and turns every failure into null.
 */
package utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Plain blocking HTTP requests; call them off the main thread. */
public class HttpUtils {

    /** GETs the URL and gives the reply's body, or null when the request fails or is refused. */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows fifteen seconds to connect and fifteen to wait for data; a timeout on either
            // raises an IOException, which becomes a null result.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Integer division passes only 2xx codes. 204 gives 2 and passes; 301 or 404 give 3 or
            // 4 and return null before the body is read.
            if (connection.getResponseCode() / 100 != 2) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the early null return.
            if (connection != null) connection.disconnect();
        }
    }
}
