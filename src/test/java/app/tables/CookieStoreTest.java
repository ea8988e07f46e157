/*
 * Tests CookieManager2, an in-memory cookie store that matches cookies by domain and path, and
 * KonyWebCookieManager, which links per-URL stores with the Android WebView cookie jar. The store
 * tests add cookies through add(URI, HttpCookie) and then check what getCookies and get(URI)
 * return. The bridge tests fill a store from getStore(PAGE), write to the WebView jar, and read
 * both back through getCookiesFor, pushCookiesToWebView and syncCookies. The stores and the
 * WebView jar outlive a single test, so emptyJars clears them before each one.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookieStoreTest {
    /**
     * Used both as the store key for getStore and as the WebView URL; its path sits under /app, so
     * cookies with path /app apply to it.
     */
    private static final String PAGE = "http://example.com/app/page";

    /**
     * The value is always the name plus "-value", which lets assertions search a header or jar for
     * "sid-value"; a maxAge of 0 marks the cookie as already expired.
     */
    private static HttpCookie cookie(String name, String domain, String path, long maxAge) {
        HttpCookie cookie = new HttpCookie(name, name + "-value");
        cookie.setDomain(domain);
        cookie.setPath(path);
        cookie.setMaxAge(maxAge);
        return cookie;
    }

    /**
     * Returns the process-wide WebView cookie jar, which the tests read and write directly to see
     * what the bridge changed.
     */
    private static android.webkit.CookieManager webView() {
        return android.webkit.CookieManager.getInstance();
    }

    @Before
    public void emptyJars() {
        // Clears both the stores and the WebView jar, as the header test confirms by getting null
        // afterwards.
        KonyWebCookieManager.removeAllCookies();
    }

    @Test
    public void storeKeepsCookiesByDomainAndPath() throws Exception {
        CookieManager2 store = new CookieManager2();
        URI www = new URI("http://www.example.com/app/x");
        store.add(www, cookie("sid", ".example.com", "/app", 3600));
        // badexample.com ends in "example.com" but is not a subdomain of it, so this cookie is
        // dropped.
        store.add(new URI("http://badexample.com/app"), cookie("foreign", "example.com", "/app", 3600));
        store.add(www, cookie("other", "other.org", "/app", 3600));
        assertEquals(1, store.getCookies().size());
        // The bare host example.com still matches the stored domain .example.com.
        assertEquals("sid", store.get(new URI("http://example.com/app")).get(0).getName());
        // /app/deeper lies under the cookie path /app, so it matches.
        assertEquals(1, store.get(new URI("http://example.com/app/deeper")).size());
        // /apple shares the text prefix "/app" but is not under the /app folder, so nothing
        // matches.
        assertTrue(store.get(new URI("http://example.com/apple")).isEmpty());
        assertTrue(store.get(new URI("http://example.org/app")).isEmpty());
    }

    @Test
    public void nestedPathsAndAnEmptyPathAreEachListedOnce() throws Exception {
        CookieManager2 store = new CookieManager2();
        // The cookies with path "/" and path "/app" are both stored, and getCookies lists each of
        // them once.
        store.add(new URI(PAGE), cookie("root", "example.com", "/", 3600));
        store.add(new URI(PAGE), cookie("sid", "example.com", "/app", 3600));
        assertEquals(2, store.getCookies().size());
        // A cookie with no domain or path takes them from a URI whose path is empty, and it is
        // still found for /page on that host.
        store.add(new URI("http://plain.org"), new HttpCookie("lang", "en"));
        assertEquals(1, store.get(new URI("http://plain.org/page")).size());
    }

    @Test
    public void anExpiredCookieReplacesAndDeletesItsTwin() throws Exception {
        CookieManager2 store = new CookieManager2();
        URI uri = new URI(PAGE);
        store.add(uri, cookie("sid", "example.com", "/app", 3600));
        // Same name and path, and a domain that differs only in case, so it counts as the same
        // cookie; a maxAge of 0 removes the stored twin, and the expired cookie is not kept
        // either.
        store.add(uri, cookie("sid", "EXAMPLE.com", "/app", 0));
        assertTrue(store.getCookies().isEmpty());
    }

    @Test
    public void removeFindsTheCookieUnderItsNormalisedUri() throws Exception {
        CookieManager2 store = new CookieManager2();
        URI uri = new URI("http://www.example.com/app/x");
        HttpCookie sid = cookie("sid", ".example.com", "/app", 3600);
        store.add(uri, sid);
        // remove is given the same request URI that add was given, so it must work out the same
        // storage key for the cookie to be found.
        assertTrue(store.remove(uri, sid));
        assertTrue(store.getCookies().isEmpty());
    }

    @Test
    public void cookieHeaderForAUrlCarriesStoreAndWebViewCookies() throws Exception {
        KonyWebCookieManager.getStore(PAGE).add(new URI(PAGE), cookie("sid", "example.com", "/app", 3600));
        // Path /other does not cover /app/page, so lang is not sent.
        KonyWebCookieManager.getStore(PAGE).add(new URI(PAGE), cookie("lang", "example.com", "/other", 3600));
        webView().setCookie(PAGE, "theme=dark");
        @SuppressWarnings("unchecked")
        Vector<String> header = (Vector<String>) KonyWebCookieManager.getCookiesFor(PAGE);
        // One store cookie plus one WebView cookie; the store cookie comes first, written out with
        // its domain, path and max age.
        assertEquals(2, header.size());
        String sid = header.get(0);
        assertTrue(sid, sid.startsWith("sid") && sid.contains("sid-value") && sid.contains("example.com")
                && sid.contains("/app") && sid.contains("3600"));
        // The WebView cookie is added after the store cookies as a bare name=value pair.
        assertEquals("theme=dark", header.get(1));
        KonyWebCookieManager.removeAllCookies();
        // When no cookie applies, getCookiesFor returns null rather than an empty list.
        assertNull(KonyWebCookieManager.getCookiesFor(PAGE));
    }

    @Test
    public void storeCookiesAreWrittenIntoTheWebView() throws Exception {
        KonyWebCookieManager.getStore(PAGE).add(new URI(PAGE), cookie("sid", "example.com", "/app", 3600));
        // Copies the store's cookies that match PAGE into the WebView jar.
        KonyWebCookieManager.pushCookiesToWebView(PAGE);
        String jar = webView().getCookie(PAGE);
        assertTrue(jar, jar.startsWith("sid") && jar.contains("sid-value"));
        // The compat variant clears only the WebView jar, so the store still holds its one cookie.
        KonyWebCookieManager.removeAllCookiesCompat();
        assertNull(webView().getCookie(PAGE));
        assertEquals(1, KonyWebCookieManager.getStore(PAGE).getCookies().size());
    }

    @Test
    public void syncMovesTheNamedCookiesOutOfTheStore() throws Exception {
        URI uri = new URI("http://example.com/app");
        KonyWebCookieManager.getStore(PAGE).add(uri, cookie("sid", "example.com", "/app", 3600));
        KonyWebCookieManager.getStore(PAGE).add(uri, cookie("lang", "example.com", "/app", 3600));
        Vector<String> names = new Vector<>(List.of("sid"));
        // Only the named cookies move: sid leaves the store and appears in the jar, while lang
        // stays in the store.
        KonyWebCookieManager.syncCookies(PAGE, names);
        List<HttpCookie> left = KonyWebCookieManager.getStore(PAGE).getCookies();
        assertEquals(1, left.size());
        assertEquals("lang", left.get(0).getName());
        String jar = webView().getCookie(PAGE);
        assertTrue(jar, jar.startsWith("sid") && jar.contains("sid-value"));

        // With a null URL and null names, the sync empties every store and the WebView jar.
        KonyWebCookieManager.syncCookies(null, null);
        assertTrue(KonyWebCookieManager.getStore(PAGE).getCookies().isEmpty());
        assertFalse(webView().hasCookies());
        try {
            // A string that is not a URL makes syncCookies fail with LuaError code 1005.
            KonyWebCookieManager.syncCookies("no url", null);
            fail();
        } catch (LuaError e) {
            assertEquals(1005, e.getCode());
        }
    }
}
