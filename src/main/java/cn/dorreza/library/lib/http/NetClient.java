package cn.dorreza.library.lib.http;

/**
 * The client of the older requests (net/ApiClient), and the one place that decides where the
 * app's HTTP requests go: when the system property app.server is set (for example
 * "http://127.0.0.1:41234"), every request of the app goes to that server instead, with the same
 * path and query, and the host that it named travels in the header X-Original-Host (with its
 * port when the address names one). Every client calls {@link #redirect(String)}.
 */
public class NetClient extends AsyncHttpClient {

    public static final String SERVER_PROPERTY = "app.server";
    public static final String ORIGINAL_HOST = "X-Original-Host";

    /** The address that a request for url goes to: url itself unless app.server is set. */
    public static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        int start = authorityStart(url);
        if (server == null || server.length() == 0 || start < 0 || url.startsWith(server)) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String rest = url.substring(authorityEnd(url, start));
        return server + (rest.startsWith("/") ? rest : "/" + rest);
    }

    /** The host (with its port, if the address names one) of an http or https address. */
    public static String originalHost(String url) {
        int start = authorityStart(url);
        if (start < 0) {
            return null;
        }
        String authority = url.substring(start, authorityEnd(url, start));
        return authority.substring(authority.lastIndexOf('@') + 1);
    }

    private static int authorityStart(String url) {
        if (url == null) {
            return -1;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://")) {
            return 7;
        }
        return lower.startsWith("https://") ? 8 : -1;
    }

    private static int authorityEnd(String url, int start) {
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return end;
    }
}
