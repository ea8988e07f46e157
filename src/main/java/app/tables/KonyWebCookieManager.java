/*
 * Keeps an app-side cookie store and Android's WebView cookie jar in step, moving cookies in both
 * directions through static methods that share one store, a sync state and a few decoded
 * separators. importCookies pulls the WebView's cookie strings for the host's domain suffixes and
 * path prefixes into the store. pushCookiesToWebView, copyCookiesToWebView and syncCookies write
 * stored cookies back as header-style strings. getStore and pushCookiesToWebView form a handshake
 * over syncState: a push marks the state synced, and the next getStore re-imports from the WebView
 * before handing out the store. storeCookies, getCookiesFor and the remove methods filter, list or
 * clear cookies on either side, with branches on SDK level and on wear devices.
 */
package app.tables;

import android.os.Build;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * Extends java.net.CookieManager, yet the static cookie methods below work on the static store
 * field, not on the store each instance inherits.
 */
public class KonyWebCookieManager extends CookieManager {

    /**
     * Cached WebView cookie manager, set by the constructor on non-wear devices and refreshed by
     * pushCookiesToWebView; removeAllCookiesCompat uses it directly without fetching it again.
     */
    private static android.webkit.CookieManager webViewCookieManager;
    /**
     * Shared app-side store that the cookie-handling methods read or rewrite; it is created once
     * in the static initializer, so all instances and callers see the same one.
     */
    private static CookieManager2 store = null;
    /**
     * Lower-case attribute names; importCookies drops a value-less token whose lower-cased name is
     * in this set instead of turning it into a cookie.
     */
    private static final Set<String> reservedAttributes;
    /**
     * Version applied to imported cookies; -1 means unset, and importCookies applies the version
     * just when it is zero or more.
     */
    private static int cookieVersion;
    /**
     * Store is current for app use; getStore hands it out without importing.
     */
    private static final int STATE_READY = 1;
    /**
     * Store has been pushed to the WebView; the next getStore re-imports the WebView's cookies
     * first, so cookies set there in the meantime reach the store.
     */
    private static final int STATE_SYNCED = 2;
    private static int syncState;
    /**
     * Decoded separator that splitDomain cuts hosts at and that normalizeDomain counts in a
     * domain.
     */
    private static String domainSeparator;
    /**
     * Decoded separator that splitPath cuts paths at; it is also added on its own as the broadest
     * path.
     */
    private static String pathSeparator;
    private static String logTag;

    // Counters that are only read and rewritten by the guard checks spread through this class.
    public static int guardLimit = 27, guardDivisor = 2, guardOffset = 0, guardStep = 1;

    static {
        KonyWebCookieManager.logTag = StringDecoder.decodePair("",(char)(XorKeyB.key() ^ 0xcfc29d7b),(char)(XorKeyB.key() ^ 0xcfc29de7));
        KonyWebCookieManager.syncState = STATE_READY;
        KonyWebCookieManager.cookieVersion = -1;
        KonyWebCookieManager.store = new CookieManager2();
        // Runs once per class load, so WebView session cookies left from earlier are dropped
        // before the store is first synced; the null argument means no completion callback.
        if(!KonyApplication.isWearDevice && Build.VERSION.SDK_INT >= 21) {
            android.webkit.CookieManager.getInstance().removeSessionCookies(null);
        }
        // Replaces the -1 set above; if this returns a negative value, importCookies leaves each
        // cookie's version untouched.
        KonyWebCookieManager.cookieVersion = CookieVersion.getVersion();
        Set<String> attributes = new HashSet<String>();
        reservedAttributes = attributes;
        // importCookies compares against these entries after lower-casing with Locale.US, so an
        // entry holding an upper-case letter could never match.
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodeTriple("",(char)(CharKeyTableC.key() ^ 0x15966cb9),(char)(CharKeyTableC.key() ^ 0x15966ce0),(char)(CharKeyTableA.key() ^ 0x3d043ad9)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodeTriple("",(char)(XorKeyB.key() ^ 0xcfc29dcb),(char)(CharKeyTableA.key() ^ 0x3d043a3b),(char)(CharKeyTableC.key() ^ 0x15966c66)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodeTriple("",(char)(CharKeyTableA.key() ^ 0x3d043a91),(char)(XorKeyA.key() ^ 0xed8ceef6),(char)(XorKeyB.key() ^ 0xcfc29de4)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8cee85),(char)(CharKeyTableA.key() ^ 0x3d043a42),(char)(XorKeyB.key() ^ 0xcfc29de3)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodeTriple("",(char)(CharKeyTableC.key() ^ 0x15966cbe),(char)(CharKeyTableC.key() ^ 0x15966cc0),(char)(CharKeyTableA.key() ^ 0x3d043adb)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodePair("",(char)(XorKeyB.key() ^ 0xcfc29d8c),(char)(CharKeyTableC.key() ^ 0x15966c69)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodePair("",(char)(XorKeyB.key() ^ 0xcfc29d76),(char)(XorKeyA.key() ^ 0xed8cee09)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodePair("",(char)(CharKeyTableC.key() ^ 0x15966ce2),(char)(XorKeyB.key() ^ 0xcfc29de1)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodePair("",(char)(XorKeyA.key() ^ 0xed8ceef5),(char)(XorKeyA.key() ^ 0xed8cee0f)));
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodeTriple("",(char)(CharKeyTableC.key() ^ 0x15966cdd),(char)(XorKeyA.key() ^ 0xed8cee9a),(char)(CharKeyTableC.key() ^ 0x15966c66)));
        if ((KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) * KonyWebCookieManager.guardLimit % KonyWebCookieManager.guardDivisor != KonyWebCookieManager.guardOffset) {
            KonyWebCookieManager.guardLimit = guardSeventeen();
            KonyWebCookieManager.guardOffset = guardSeventeen();
        }
        KonyWebCookieManager.reservedAttributes.add(StringDecoder.decodePair("",(char)(XorKeyA.key() ^ 0xed8ceecd),(char)(CharKeyTableC.key() ^ 0x15966c64)));
        KonyWebCookieManager.domainSeparator = StringDecoder.decodeTriple("",(char)(XorKeyB.key() ^ 0xcfc29d85),(char)(XorKeyB.key() ^ 0xcfc29d0a),(char)(CharKeyTableA.key() ^ 0x3d043ade));
        KonyWebCookieManager.pathSeparator = StringDecoder.decodeTriple("",(char)(XorKeyB.key() ^ 0xcfc29d3f),(char)(XorKeyA.key() ^ 0xed8ceed5),(char)(CharKeyTableC.key() ^ 0x15966c64));
    }

    /**
     * Passing null store and policy makes java.net.CookieManager fall back to its default
     * in-memory store and policy.
     */
    public KonyWebCookieManager() {
        this(null, null);
    }

    /**
     * Apart from the superclass setup, construction only caches the WebView cookie manager, and
     * only on non-wear devices.
     */
    public KonyWebCookieManager(final CookieStore cookieStore, final CookiePolicy cookiePolicy) {
        super(cookieStore, cookiePolicy);
        if(!KonyApplication.isWearDevice) {
            KonyWebCookieManager.webViewCookieManager = android.webkit.CookieManager.getInstance();
        }
    }

    /**
     * Returns the shared store, first importing the WebView's cookies for url when the last sync
     * pushed to the WebView. It then sets the state to READY, so repeated calls skip the import
     * until the next push. On wear devices it neither imports nor changes the state.
     */
    public static CookieStore getStore(final String url) {
        if(!KonyApplication.isWearDevice) {
            final int state = KonyWebCookieManager.syncState;
            if (KonyWebCookieManager.guardLimit * (KonyWebCookieManager.guardLimit + guardOne()) % KonyWebCookieManager.guardDivisor != 0) {
                KonyWebCookieManager.guardLimit = guardSeventeen();
                KonyWebCookieManager.guardDivisor = 3;
            }
            if (state != STATE_READY) {
                importCookies(url);
            }
            KonyWebCookieManager.syncState = STATE_READY;
        }
        return KonyWebCookieManager.store;
    }

    public static int guardOne() {
        return 1;
    }

    public static int guardSeventeen() {
        return 17;
    }

    /**
     * Keeps in the store just the cookies whose domain is not a suffix of the URI's host and
     * re-adds them under uri. Cookies whose domain the host ends with are dropped. A null uri is
     * ignored.
     */
    public static void storeCookies(final URI uri) {
        if (uri == null) {
            return;
        }
        final String host = uri.getHost();
        final List<HttpCookie> cookies = KonyWebCookieManager.store.getCookies();
        final List<HttpCookie> list = new ArrayList<HttpCookie>();
        if (cookies.isEmpty()) {
            KonyApplication.getKonyLoggerInstance().log(0, KonyWebCookieManager.logTag, StringDecoder.decodeTriple("",(char)(XorKeyB.key() ^ 0xcfc29d39),(char)(XorKeyB.key() ^ 0xcfc29d4e),(char)(CharKeyTableC.key() ^ 0x15966c64)));
        }
        else {
            final int size = cookies.size();
            KonyApplication.getKonyLoggerInstance().log(0, KonyWebCookieManager.logTag, StringDecoder.decodePair("",(char)(CharKeyTableC.key() ^ 0x15966c40),(char)(XorKeyA.key() ^ 0xed8cee07)) + host);
            for (int index = 0; index < size; ++index) {
                final HttpCookie httpCookie = cookies.get(index);
                final String domain = httpCookie.getDomain();
                KonyApplication.getKonyLoggerInstance().log(0, KonyWebCookieManager.logTag, StringDecoder.decodeTriple("",(char)(CharKeyTableA.key() ^ 0x3d043a77),(char)(CharKeyTableA.key() ^ 0x3d043a5c),(char)(CharKeyTableA.key() ^ 0x3d043add)) + httpCookie.getName());
                // A plain string suffix test: host m.shop.test ends with shop.test, so a cookie
                // for shop.test is not kept.
                if (host.endsWith(domain)) {
                    continue;
                }
                KonyApplication.getKonyLoggerInstance().log(0, KonyWebCookieManager.logTag, StringDecoder.decodePair("",(char)(CharKeyTableC.key() ^ 0x15966cfc),(char)(XorKeyA.key() ^ 0xed8cee06)));
                list.add(httpCookie);
            }
        }
        KonyApplication.getKonyLoggerInstance().log(0, KonyWebCookieManager.logTag, StringDecoder.decodePair("",(char)(XorKeyB.key() ^ 0xcfc29d71),(char)(CharKeyTableA.key() ^ 0x3d043adb)) + list.size());
        // With no survivors the method returns before clearing, so the store keeps every cookie,
        // including those that matched the host.
        if (list.size() < 1) {
            return;
        }
        final HttpCookie[] array = new HttpCookie[list.size()];
        list.toArray(array);
        if ((KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) * KonyWebCookieManager.guardLimit % KonyWebCookieManager.guardDivisor != KonyWebCookieManager.guardOffset) {
            KonyWebCookieManager.guardLimit = guardSeventeen();
            KonyWebCookieManager.guardOffset = guardSeventeen();
        }
        // Clearing before re-adding replaces the whole store with the survivors, all keyed under
        // uri by addCookies.
        KonyWebCookieManager.store.clear();
        KonyWebCookieManager.store.addCookies(uri, array);
    }

    /**
     * Copies the WebView's cookies for url into the shared store, asking the WebView about each
     * domain suffix from splitDomain combined with each path prefix from splitPath. An unparsable
     * url is logged at level 2, and nothing is imported.
     */
    public static void importCookies(final String url) {
        URI uri = null;
        try {
            uri = new URI(url);
        }
        catch (URISyntaxException ex) {
            KonyApplication.getKonyLoggerInstance().log(2, KonyWebCookieManager.logTag, Log.getStackTraceString(ex));
        }
        if (uri == null) {
            return;
        }
        // Domains arrive shortest suffix first, and the path loop below starts from the bare
        // separator. A pair seen at several levels is therefore recorded with the broadest domain
        // and path at which it first shows up.
        final List<String> splitDomain = splitDomain(uri.getHost());
        final List<String> splitPath = splitPath(uri.getPath());
        // Name/value pairs already turned into cookies, across all domain and path combinations.
        final List<String> processedPairs = new ArrayList<String>();
        // Created afresh inside the path loop whenever the scheme matches the first decoded name;
        // once created it is never reset, and it gates the secure flag below.
        List<String> alternatePairs = null;
        for (final String domain : splitDomain) {
            if ((KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) * KonyWebCookieManager.guardLimit % KonyWebCookieManager.guardDivisor != KonyWebCookieManager.guardOffset) {
                KonyWebCookieManager.guardLimit = guardSeventeen();
                KonyWebCookieManager.guardOffset = 98;
            }
            // Walks splitPath's list backwards. For a path with segments a and b, that list holds
            // the full path, the prefix with a, then the bare separator, so the bare separator is
            // queried first.
            for (int i = splitPath.size() - 1; i >= 0; --i) {
                final String path = splitPath.get(i);
                // The lookup URL joins the URI's scheme, a decoded joiner, the candidate domain
                // and the path; a null or empty result skips to the next path, but only after the
                // alternate lookup below.
                final String cookie = android.webkit.CookieManager.getInstance().getCookie(uri.getScheme() + StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8ceec4),(char)(XorKeyB.key() ^ 0xcfc29dce),(char)(XorKeyB.key() ^ 0xcfc29de0)) + domain + path);
                // When the scheme matches, a second lookup under a fixed decoded prefix collects
                // that location's pairs, without duplicates, for the secure test further down.
                if (StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8ceef9),(char)(CharKeyTableC.key() ^ 0x15966c0e),(char)(XorKeyB.key() ^ 0xcfc29de4)).equalsIgnoreCase(uri.getScheme())) {
                    alternatePairs = new ArrayList<String>();
                    final String alternateCookie = android.webkit.CookieManager.getInstance().getCookie(StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8cee57),(char)(XorKeyA.key() ^ 0xed8cee4c),(char)(CharKeyTableC.key() ^ 0x15966c62)) + domain + path);
                    if (alternateCookie != null && !alternateCookie.equals("")) {
                        final String[] split = alternateCookie.split(StringDecoder.decodeTriple("",(char)(CharKeyTableC.key() ^ 0x15966c22),(char)(CharKeyTableA.key() ^ 0x3d043a14),(char)(CharKeyTableC.key() ^ 0x15966c64)));
                        for (int j = 0; j < split.length; ++j) {
                            if (!alternatePairs.contains(split[j])) {
                                alternatePairs.add(split[j]);
                            }
                        }
                    }
                }
                if (cookie == null || cookie.equals("")) {
                    continue;
                }
                final String[] pairs = cookie.split(StringDecoder.decodeTriple("",(char)(CharKeyTableC.key() ^ 0x15966cb1),(char)(CharKeyTableA.key() ^ 0x3d043a65),(char)(CharKeyTableA.key() ^ 0x3d043ada)));
                for (int k = 0; k < pairs.length; ++k) {
                    // Deduplication is on the raw pair text, so the same name with a different
                    // value counts as a new pair and yields another cookie.
                    if (processedPairs.contains(pairs[k])) {
                        continue;
                    }
                    // Recorded before the reserved-name check, so a token skipped there is also
                    // never reconsidered at later domain or path levels.
                    processedPairs.add(pairs[k]);
                    // A limit of 2 splits at the first joiner only, so a value that itself
                    // contains the joiner stays whole; a token with no joiner gives a single
                    // element.
                    final String[] nameValue = pairs[k].split(StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8cee85),(char)(XorKeyA.key() ^ 0xed8ceef8),(char)(XorKeyA.key() ^ 0xed8cee0d)), 2);
                    HttpCookie httpCookie;
                    if (nameValue.length > 1) {
                        httpCookie = new HttpCookie(nameValue[0], nameValue[1]);
                    }
                    else {
                        // Value-less tokens naming a reserved attribute are dropped; any other
                        // value-less name becomes a cookie with a null value.
                        if (KonyWebCookieManager.reservedAttributes.contains(nameValue[0].toLowerCase(Locale.US))) {
                            continue;
                        }
                        httpCookie = new HttpCookie(nameValue[0], null);
                    }
                    httpCookie.setPath(path);
                    // If setVersion throws, the failure is logged at level 0 with the version and
                    // message, and the cookie is still added without that version.
                    try {
                        if (KonyWebCookieManager.cookieVersion >= 0) {
                            httpCookie.setVersion(KonyWebCookieManager.cookieVersion);
                        }
                        if (KonyWebCookieManager.guardLimit * (KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) % KonyWebCookieManager.guardDivisor != 0) {
                            KonyWebCookieManager.guardLimit = 62;
                            KonyWebCookieManager.guardOffset = 86;
                        }
                    }
                    catch (Exception ex) {
                        KonyApplication.getKonyLoggerInstance().log(0, KonyWebCookieManager.logTag, StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8ceed6),(char)(CharKeyTableA.key() ^ 0x3d043a87),(char)(XorKeyA.key() ^ 0xed8cee0b)) + KonyWebCookieManager.cookieVersion + StringDecoder.decodePair("",(char)(XorKeyA.key() ^ 0xed8ceeb6),(char)(XorKeyA.key() ^ 0xed8cee0e)) + ex.getMessage());
                    }
                    httpCookie.setDomain(domain);
                    // Secure is set just when the scheme matches the second decoded name, an
                    // alternate list exists, and this exact pair was absent from the alternate
                    // lookup.
                    if (StringDecoder.decodePair("",(char)(XorKeyB.key() ^ 0xcfc29dc5),(char)(CharKeyTableC.key() ^ 0x15966c69)).equalsIgnoreCase(uri.getScheme()) && alternatePairs != null && !alternatePairs.contains(pairs[k])) {
                        httpCookie.setSecure(true);
                    }
                    // Added under the original uri, while the cookie's own domain and path carry
                    // the level at which the pair was found.
                    KonyWebCookieManager.store.add(uri, httpCookie);
                }
            }
        }
    }

    /**
     * Collects the host and each suffix that follows a separator, stopping before the last label,
     * then reverses the list. A host with labels a, b and c yields b-c, then a-b-c. A host with at
     * most one separator yields just itself, and a null host yields an empty list.
     */
    private static List<String> splitDomain(final String host) {
        final List<String> list = new ArrayList<String>();
        if (host != null) {
            list.add(host);
            if ((KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) * KonyWebCookieManager.guardLimit % KonyWebCookieManager.guardDivisor != guardZero()) {
                KonyWebCookieManager.guardLimit = 37;
                KonyWebCookieManager.guardOffset = 43;
            }
            int indexOf = host.indexOf(KonyWebCookieManager.domainSeparator);
            final int lastIndexOf = host.lastIndexOf(KonyWebCookieManager.domainSeparator);
            // The loop ends once indexOf reaches the last separator, which keeps single-label
            // suffixes out of the list.
            while (indexOf < lastIndexOf) {
                final int start = indexOf + 1;
                indexOf = host.indexOf(KonyWebCookieManager.domainSeparator, start);
                if (start >= 0 && start <= host.length()) {
                    list.add(host.substring(start));
                }
            }
        }
        // Shortest suffix first is the order importCookies relies on for its first-seen rule.
        Collections.reverse(list);
        return list;
    }

    public static int guardZero() {
        return 0;
    }

    /**
     * Lists the path from its first separator onward, then each prefix ending before a later
     * separator, from longest to shortest, and finally the separator on its own. A null path, an
     * empty path or a path with no separator gives just the separator.
     */
    private static List<String> splitPath(final String path) {
        final List<String> list = new ArrayList<String>();
        if (path != null) {
            final int length = path.length();
            int lastIndexOf = path.lastIndexOf(pathSeparator);
            final int indexOf = path.indexOf(pathSeparator);
            // Every entry starts at indexOf, so any text before the first separator is left out of
            // all of them.
            if (indexOf >= 0 && indexOf <= path.length() && length <= path.length()) {
                list.add(path.substring(indexOf, length));
            }
            while (lastIndexOf > indexOf) {
                if ((KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) * KonyWebCookieManager.guardLimit % KonyWebCookieManager.guardDivisor != KonyWebCookieManager.guardOffset) {
                    KonyWebCookieManager.guardLimit = 28;
                    KonyWebCookieManager.guardOffset = 46;
                }

                if (indexOf >= 0 && indexOf <= path.length() && lastIndexOf <= path.length()) {
                    list.add(path.substring(indexOf, lastIndexOf));
                }
                // Steps back to the previous separator; the loop stops on reaching the first one,
                // whose prefix would be empty.
                lastIndexOf = path.lastIndexOf(pathSeparator, lastIndexOf - 1);
            }
        }
        // Added unconditionally, so the returned list is never empty and importCookies queries at
        // least one path per domain.
        list.add(KonyWebCookieManager.pathSeparator);
        return list;
    }

    /**
     * Writes every stored cookie into the WebView unless the state is already SYNCED. It then sets
     * SYNCED even when the store was empty, so repeated pushes do nothing until getStore resets
     * the state.
     */
    public static void pushCookiesToWebView(final String url) {
        if (KonyWebCookieManager.syncState != STATE_SYNCED) {
            KonyWebCookieManager.webViewCookieManager = android.webkit.CookieManager.getInstance();
            final List<HttpCookie> cookies = KonyWebCookieManager.store.getCookies();
            if (!cookies.isEmpty()) {
                for (final HttpCookie httpCookie : cookies) {
                    String cookieUrl;
                    // With a target SDK of 30 or more, each cookie is set under the caller's url.
                    // Below that, it is set under the cookie's own domain as adjusted by
                    // normalizeDomain.
                    if (KonyMain.targetSDKVersion >= 30) {
                        cookieUrl = url;
                    }
                    else {
                        if (KonyWebCookieManager.guardLimit * (KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) % KonyWebCookieManager.guardDivisor != 0) {
                            KonyWebCookieManager.guardLimit = guardSeventeen();
                            KonyWebCookieManager.guardOffset = guardSeventeen();
                        }
                        cookieUrl = normalizeDomain(httpCookie.getDomain());
                    }
                    // formatCookie leaves out the domain attribute, so the URL passed here alone
                    // decides where the WebView files the cookie.
                    KonyWebCookieManager.webViewCookieManager.setCookie(cookieUrl, formatCookie(httpCookie));
                }
            }
        }
        KonyWebCookieManager.syncState = STATE_SYNCED;
    }

    /**
     * Prefixes the separator to a domain that contains exactly one separator. A domain with none
     * or several separators comes back unchanged, and so does null.
     */
    private static String normalizeDomain(final String domain) {
        if (domain != null) {
            final int indexOf = domain.indexOf(KonyWebCookieManager.domainSeparator);
            final int lastIndexOf = domain.lastIndexOf(KonyWebCookieManager.domainSeparator);
            if (indexOf != -1) {
                if ((KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) * KonyWebCookieManager.guardLimit % guardTwo() != KonyWebCookieManager.guardOffset) {
                    KonyWebCookieManager.guardLimit = 89;
                    KonyWebCookieManager.guardOffset = guardSeventeen();
                }
                if (indexOf == lastIndexOf) {
                    return KonyWebCookieManager.domainSeparator + domain;
                }
            }
        }
        return domain;
    }

    public static int guardTwo() {
        return 2;
    }

    /**
     * Produces the header-style string without a domain attribute, which pushCookiesToWebView
     * hands to the WebView.
     */
    private static String formatCookie(final HttpCookie httpCookie) {
        if ((KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) * KonyWebCookieManager.guardLimit % guardTwo() != guardZero()) {
            KonyWebCookieManager.guardLimit = 77;
            KonyWebCookieManager.guardOffset = guardSeventeen();
        }
        return formatCookieWithDomain(httpCookie, false);
    }

    /**
     * Builds the name, then the value behind a decoded joiner when the value is non-null, then
     * optional domain, path, max-age and secure parts, each introduced by its own decoded marker.
     * The domain part is written only when withDomain is true and the domain is set.
     */
    private static String formatCookieWithDomain(final HttpCookie httpCookie, final boolean withDomain) {
        final StringBuilder sb = new StringBuilder();
        sb.append(httpCookie.getName());
        // First character of the value joiner, computed ahead of the guard check and used only if
        // the value is non-null.
        final int firstKey = CharKeyTableC.key() ^ 0x15966cd5;
        if ((guardSeventeen() + KonyWebCookieManager.guardStep) * guardSeventeen() % guardTwo() != KonyWebCookieManager.guardOffset) {
            KonyWebCookieManager.guardLimit = 64;
            KonyWebCookieManager.guardOffset = guardSeventeen();
        }
        if (httpCookie.getValue() != null) {
            sb.append(StringDecoder.decodeTriple("",(char)firstKey,(char)(XorKeyB.key() ^ 0xcfc29d3d),(char)(CharKeyTableA.key() ^ 0x3d043ada)));
            sb.append(httpCookie.getValue());
        }
        if (withDomain && httpCookie.getDomain() != null) {
            sb.append(StringDecoder.decodePair("",(char)(XorKeyA.key() ^ 0xed8cee24),(char)(CharKeyTableA.key() ^ 0x3d043ad8)));
            sb.append(httpCookie.getDomain());
        }
        if (httpCookie.getPath() != null) {
            sb.append(StringDecoder.decodeTriple("",(char)(CharKeyTableC.key() ^ 0x15966c5a),(char)(XorKeyA.key() ^ 0xed8ceeda),(char)(CharKeyTableC.key() ^ 0x15966c66)));
            sb.append(httpCookie.getPath());
        }
        // -1 is HttpCookie's unset max-age and writes nothing. A max-age of 0 writes the marker
        // with no number after it, while any other value, say 3600, is appended after the marker.
        if (httpCookie.getMaxAge() != -1L) {
            sb.append(StringDecoder.decodeTriple("",(char)(CharKeyTableC.key() ^ 0x15966cee),(char)(CharKeyTableA.key() ^ 0x3d043a58),(char)(CharKeyTableC.key() ^ 0x15966c63)));
            final long maxAge = httpCookie.getMaxAge();
            if (maxAge != 0L) {
                sb.append(maxAge);
            }
        }

        if (httpCookie.getSecure()) {
            sb.append(StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8cee09),(char)(XorKeyB.key() ^ 0xcfc29d3b),(char)(XorKeyB.key() ^ 0xcfc29de0)));
        }
        return sb.toString();
    }

    /**
     * Clears the shared store, then, on non-wear devices, the WebView jar. It uses the legacy
     * removeAllCookie when KonyMain.mSDKVersion is below 21, or else removeAllCookies(null) if the
     * device itself runs API 21 or higher. If mSDKVersion is 21 or more but the device is older,
     * the WebView jar is left as is.
     */
    public static void removeAllCookies() {
        KonyWebCookieManager.store.clear();
        if(!KonyApplication.isWearDevice) {
            if (KonyMain.mSDKVersion < 21) {
                android.webkit.CookieManager.getInstance().removeAllCookie();
                if((guardSeventeen() + KonyWebCookieManager.guardStep) * guardSeventeen() % guardDivisor != KonyWebCookieManager.guardOffset) {
                    KonyWebCookieManager.guardLimit = guardSeventeen();
                    KonyWebCookieManager.guardOffset = 58;
                }
            } else if (Build.VERSION.SDK_INT >= 21) {
                android.webkit.CookieManager.getInstance().removeAllCookies(null);
            }
        }
    }

    /**
     * Clears only the WebView side and leaves the shared store intact. It goes through the cached
     * webViewCookieManager, so it needs the constructor or pushCookiesToWebView to have set that
     * reference. No wear-device check is made here.
     */
    public static void removeAllCookiesCompat() {
        if (KonyMain.mSDKVersion < 21) {
            KonyWebCookieManager.webViewCookieManager.removeAllCookie();
            return;
        }
        final int sdkInt = Build.VERSION.SDK_INT;
        if (KonyWebCookieManager.guardLimit * (KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) % guardDivisor != 0) {
            KonyWebCookieManager.guardLimit = 15;
            KonyWebCookieManager.guardOffset = guardSeventeen();
        }
        if (sdkInt >= 21) {
            KonyWebCookieManager.webViewCookieManager.removeAllCookies(null);
        }
    }

    /**
     * Collects cookies for url from both sides: stored cookies whose domain matches the host by
     * HttpCookie.domainMatches and whose path prefixes the URL path, formatted with their domain,
     * followed by the WebView's own pairs. Returns the Vector, or null when url does not parse or
     * nothing was found. A cookie held on both sides can appear twice, in different forms.
     */
    public static Object getCookiesFor(final String url) {
        final List<HttpCookie> cookies = KonyWebCookieManager.store.getCookies();
        final Vector<String> cookieStrings = new Vector<String>();
        URI uri = null;
        try {
            uri = new URI(url);
        }
        catch (URISyntaxException ex) {
            KonyApplication.getKonyLoggerInstance().log(2, KonyWebCookieManager.logTag, Log.getStackTraceString(ex));
        }
        if (uri == null) {
            return null;
        }
        if (!cookies.isEmpty()) {
            final int size = cookies.size();
            final String host = uri.getHost();
            String path = uri.getPath();
            // An empty URI path is replaced by a decoded default, so the prefix test below
            // compares against a non-empty path.
            final boolean equals = path.equals("");
            if (equals) {
                path = StringDecoder.decodePair("",(char)(CharKeyTableC.key() ^ 0x15966cbc),(char)(XorKeyA.key() ^ 0xed8cee0d));
            }
            for (int i = 0; i < size; ++i) {
                final HttpCookie httpCookie = cookies.get(i);
                if (HttpCookie.domainMatches(httpCookie.getDomain(), host)) {
                    if (KonyWebCookieManager.guardLimit * (KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) % guardDivisor != 0) {
                        KonyWebCookieManager.guardLimit = guardSeventeen();
                        KonyWebCookieManager.guardOffset = 99;
                    }
                    // A plain string prefix test: a cookie path ab also matches a URL path abc.
                    if (path.startsWith(httpCookie.getPath())) {
                        cookieStrings.add(formatCookieWithDomain(httpCookie, true));
                    }
                }
            }
        }

        // The WebView lookup runs even when the store is empty. Its pairs, split on a decoded
        // delimiter, are added after the stored ones without any filtering.
        final String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
        if (cookie != null && !cookie.equals("")) {
            final String[] split = cookie.split(StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8ceed7),(char)(XorKeyB.key() ^ 0xcfc29df4),(char)(XorKeyB.key() ^ 0xcfc29de6)));
            if (split != null) {
                cookieStrings.addAll(Arrays.asList(split));
            }
        }
        if (!cookieStrings.isEmpty()) {
            return cookieStrings;
        }
        return null;
    }

    /**
     * Moves stored cookies for url into the WebView. A cookie is written to the WebView and
     * dropped from the store when its domain equals the host, its path prefixes the URL path, and
     * cookieNames is null or contains its name. Every other cookie is re-added under uri after the
     * store is cleared. An unparsable url or an empty store leaves both sides untouched.
     */
    private static void copyCookiesToWebView(final String url, final Vector<String> cookieNames) {
        final List<HttpCookie> cookies = KonyWebCookieManager.store.getCookies();
        final List<HttpCookie> list = new ArrayList<HttpCookie>();
        URI uri = null;
        try {
            uri = new URI(url);
            if ((KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) * KonyWebCookieManager.guardLimit % guardTwo() != KonyWebCookieManager.guardOffset) {
                KonyWebCookieManager.guardLimit = guardSeventeen();
                KonyWebCookieManager.guardOffset = 69;
            }
        }
        catch (URISyntaxException ex) {
            KonyApplication.getKonyLoggerInstance().log(2, KonyWebCookieManager.logTag, Log.getStackTraceString(ex));
        }
        if (uri == null) {
            return;
        }
        if (cookies.isEmpty()) {
            return;
        }
        final int size = cookies.size();
        final String host = uri.getHost();
        String path = uri.getPath();
        if (path.equals("")) {
            path = StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8cee40),(char)(CharKeyTableA.key() ^ 0x3d043aa4),(char)(CharKeyTableA.key() ^ 0x3d043adc));
        }
        for (int i = 0; i < size; ++i) {
            final HttpCookie httpCookie = cookies.get(i);
            // Exact host equality, unlike domainMatches in getCookiesFor, so cookies stored for a
            // parent domain stay in the store.
            if (host.equals(httpCookie.getDomain()) && path.startsWith(httpCookie.getPath())
                    && (cookieNames == null || cookieNames.contains(httpCookie.getName()))) {
                // Built inline: the name, the value behind a joiner when present, a path part, a
                // further decoded part, and a secure marker when set. It carries no domain, so url
                // decides where the WebView files it.
                android.webkit.CookieManager.getInstance().setCookie(url, httpCookie.getName() + (httpCookie.getValue() != null ? StringDecoder.decodePair("",(char)(XorKeyB.key() ^ 0xcfc29d11),(char)(CharKeyTableC.key() ^ 0x15966c60)) + httpCookie.getValue() : "") + StringDecoder.decodeTriple("",(char)(CharKeyTableC.key() ^ 0x15966c5a),(char)(XorKeyA.key() ^ 0xed8ceeda),(char)(CharKeyTableC.key() ^ 0x15966c66)) + httpCookie.getPath() + StringDecoder.decodeTriple("",(char)(XorKeyA.key() ^ 0xed8ceecd),(char)(CharKeyTableA.key() ^ 0x3d043af2),(char)(XorKeyB.key() ^ 0xcfc29de6)) + (httpCookie.getSecure() ? StringDecoder.decodeTriple("",(char)(XorKeyB.key() ^ 0xcfc29d2b),(char)(CharKeyTableC.key() ^ 0x15966c25),(char)(CharKeyTableA.key() ^ 0x3d043ada)) : ""));
            }
            else {
                list.add(httpCookie);
            }
        }

        // Clearing and then re-adding the unmatched cookies is what removes the written ones from
        // the store; if every cookie matched, the store ends up empty.
        KonyWebCookieManager.store.clear();
        if (list.size() >= 1) {
            final HttpCookie[] array = new HttpCookie[list.size()];
            list.toArray(array);
            KonyWebCookieManager.store.addCookies(uri, array);
        }
    }

    /**
     * With a url, it validates the url, imports the WebView's cookies into the store, then moves
     * the matching ones back out through copyCookiesToWebView. Importing first lets cookies
     * freshly set in the WebView take part in the move. With a null url, both the store and the
     * WebView jar are cleared.
     */
    public static void syncCookies(final String url, final Vector<String> cookieNames) {
        if (url != null) {
            try {
                // Built only to validate; a MalformedURLException becomes a LuaError with code
                // 1005 that propagates to the caller before anything is imported.
                new URL(url);
            }
            catch (MalformedURLException ex) {
                final LuaError error = new LuaError(StringDecoder.decodePair("",(char)(CharKeyTableC.key() ^ 0x15966c9d),(char)(XorKeyB.key() ^ 0xcfc29de2)), 1005);
                if (KonyWebCookieManager.guardLimit * (KonyWebCookieManager.guardLimit + KonyWebCookieManager.guardStep) % guardDivisor != 0) {
                    KonyWebCookieManager.guardLimit = guardSeventeen();
                    KonyWebCookieManager.guardOffset = guardSeventeen();
                }
                throw error;
            }
            importCookies(url);
            copyCookiesToWebView(url, cookieNames);
            return;
        }
        // Same clearing as removeAllCookies, but without the wear-device check.
        KonyWebCookieManager.store.clear();
        if (KonyMain.mSDKVersion >= 21) {
            if (Build.VERSION.SDK_INT >= 21) {
                android.webkit.CookieManager.getInstance().removeAllCookies(null);
            }
        }
        else {
            android.webkit.CookieManager.getInstance().removeAllCookie();
        }
    }
}
