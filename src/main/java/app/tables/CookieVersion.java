package app.tables;

/** The version KonyWebCookieManager gives the cookies it imports from the WebView; -1 sets none. */
public final class CookieVersion {
    private CookieVersion() {
    }

    // No cookie version is configured in this app: imported cookies keep their own.
    public static int getVersion() {
        return -1;
    }
}
