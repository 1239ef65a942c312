package elleria.library.api;

/**
 * The one setting that points every API host of the app at another server (the stub server of
 * stubs/ in tests and in the start command). The real hosts stay in the code as the defaults.
 */
public final class ApiHosts {

    /**
     * System property holding the scheme, host and port of the server that answers for every API
     * host, e.g. http://127.0.0.1:40123. Unset or empty: the real hosts.
     */
    public static final String PROPERTY = "elleria.api.server";

    private ApiHosts() {
    }

    /**
     * Gives the URL to call for a URL of the code. With the property set, the real host becomes
     * the first path segment on that server: https://content-api.example/v2/programs/1.json gives
     * http://127.0.0.1:40123/content-api.example/v2/programs/1.json. Without it, the URL as given.
     */
    public static String resolve(String url) {
        final String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        final int hostStart = url.indexOf("://");
        return server + "/" + (hostStart < 0 ? url : url.substring(hostStart + 3));
    }
}
