/*
 * Opens an unconnected HttpURLConnection for a URL string; non-HTTP schemes fail the cast.
 */
package app.helper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 打开 http/https 连接
 */
public class HttpsHelper {

    public static HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
