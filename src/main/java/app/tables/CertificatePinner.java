/*
 * Pins HTTPS server public keys to configured per-host digest sets. The static loadPinningConfig
 * reads a properties asset and, only when its flag property matches, turns on pinning and fills
 * the static host and domain maps from a JSON asset. Each instance builds platform
 * X509TrustManagerExtensions on API 17 and above. verifyConnection then checks the server chain
 * against system trust for the host, hashes each certificate's public key and requires one hash to
 * appear in the host's pins or in the pins of its parent domain, caching that domain lookup per
 * host. Checked exceptions are rethrown unchecked through sneakyThrow.
 */
package app.tables;

import android.content.res.AssetManager;
import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertificatePinner {

    /**
     * Exact host pins, keyed by lower-cased host; each value is the set of Base64 digest strings
     * accepted for that host.
     */
    private static HashMap<String, Set<String>> pinsByHost;
    /**
     * Pins for JSON keys that start with the StringDecoder prefix tested in loadPinConfig, keyed
     * by the lower-cased text after the separator found in that key.
     */
    private static HashMap<String, Set<String>> wildcardPinsByDomain;
    /**
     * Per-host cache of pin sets already resolved from wildcardPinsByDomain; checkPins locks on
     * it, and only non-empty results are stored.
     */
    private static HashMap<String, Set<String>> resolvedPinCache;
    /**
     * Stays null unless the constructor runs initTrustManager and the factory setup succeeds.
     */
    private X509TrustManagerExtensions trustManagerExtensions = null;
    private static String logTag;
    /**
     * Starts false and is only ever set to true, by loadPinningConfig; while it is false
     * verifyConnection does nothing.
     */
    private static boolean pinningEnabled;
    /**
     * Mutable counters used in the guard expressions below; TWO and ONE are never reassigned, and
     * the others change only inside blocks those guards skip.
     */
    public static int THREE = 3;
    public static int ZERO = 0;
    public static int ONE = 1;
    public static int TWO = 2;

    static {
        // The three chars XOR a key value with a constant, and StringDecoder turns them into the
        // tag shared by every log call in this class.
        char c = (char) (KeyPrimer.value() ^ 0x3d043a96);
        char c1 = (char) (KeySeed.value() ^ 0xed8cee2a);
        char c2 = (char) (KeyMask.value() ^ 0xcfc29de1);
        logTag = StringDecoder.decode("", c, c1, c2);
        pinningEnabled = false;
        // pinsByHost starts as this fresh empty map, so clearPins and loadPinConfig can work on it
        // before any config is read.
        HashMap<String, Set<String>> hostPins = new HashMap<>();
        // Opaque predicate; with the initial counter values it never fires
        if ((THREE + ONE) * THREE % TWO != ZERO) {
            int filler = 1 + 2;
            THREE = constantThirteen();
            ZERO = constantThirteen();
        }
        // All three maps are created here, so clearPins and the lookups in checkPins never see a
        // null map.
        pinsByHost = hostPins;
        wildcardPinsByDomain = new HashMap<>();
        resolvedPinCache = new HashMap<>();
    }

    /**
     * Throws SSLPeerUnverifiedException unless a public-key hash of some certificate in the list
     * is among the host's pins; any other throwable from the steps below is rethrown unchecked.
     */
    private void checkPins(List<X509Certificate> peerCertificates, String host)
            throws SSLException {
        try {
            // Invokes a static no-argument method looked up by reflection
            Method integrityCheck = Class.forName(StringDecoder.decodePair("",
                    (char) (KeySeed.value() ^ 0xed8cee17),
                    (char) (KeyPrimer.value() ^ 0x3d043ad4)))
                    .getMethod(StringDecoder.decode("",
                    (char) (KeyPrimer.value() ^ 0x3d043a6f),
                    (char) (KeyShift.value() ^ 0x15966ceb),
                    (char) (KeyShift.value() ^ 0x15966c65)));
            try {
                // Reflection wraps anything the method throws in InvocationTargetException; the
                // cause is unwrapped and rethrown so the original exception reaches the outer
                // catch.
                integrityCheck.invoke(null);
            } catch (InvocationTargetException e1) {
                throw e1.getCause();
            }
            // The maps are keyed in lower case by loadPinConfig, so the host is lower-cased the
            // same way with a fixed locale before lookup.
            String canonicalHost = host.toLowerCase(Locale.ENGLISH);
            // Yields one Base64 hash per certificate, in chain order; if the digest algorithm is
            // unavailable the list is empty and no pin can match.
            ArrayList<String> peerCertificatePins = computePublicKeyHashes(peerCertificates);
            boolean verified = false;
            // Exact host pins are tried first; the domain fallback below runs only if they are
            // absent or none match.
            Set<String> pinsForHost = pinsByHost.get(canonicalHost);
            if (pinsForHost != null) {
                verified = anyPinMatches(peerCertificatePins, pinsForHost);
            }
            // String.split takes a regular expression, so the decoded separator is used as a
            // pattern; a host that splits into fewer than two parts skips the domain fallback.
            int partCount = canonicalHost.split(StringDecoder.decodePair("",
                    (char) (KeyPrimer.value() ^ 0x3d043a36),
                    (char) (KeyShift.value() ^ 0x15966c68))).length;
            if (!verified && partCount >= 2) {
                opaqueLoop:
                while (true) {
                    // 4 * 5 is 20 and 20 % 2 is 0, so the loop always leaves on its first pass.
                    switch (4 * (4 + 1) % 2) {
                        case 0:
                            break opaqueLoop;
                        default:
                            continue;
                    }
                }
                // Locking the cache makes the read, the build and the store one step, so two
                // threads can't resolve the same host at once.
                synchronized (resolvedPinCache) {
                    pinsForHost = resolvedPinCache.get(canonicalHost);
                    if (pinsForHost == null) {
                        pinsForHost = new HashSet<>();
                        Set<String> keySet = wildcardPinsByDomain.keySet();
                        // With exactly two parts the whole host is the domain key; with more, the
                        // key is the text after the first occurrence of the decoded separator, so
                        // only one leading label is removed.
                        String parentDomain = partCount == 2 ? canonicalHost
                                : canonicalHost.substring(canonicalHost.indexOf(StringDecoder.decodePair("",
                                (char) (KeyPrimer.value() ^ 0x3d043a61),
                                (char) (KeyMask.value() ^ 0xcfc29de3))) + 1);
                        Iterator<String> it = keySet.iterator();
                        while (it.hasNext()) {
                            String wildcardPinKey = it.next();
                            // Keys are compared for exact equality, and the loop stops at the
                            // first match, so at most one domain's pins are copied in.
                            if (parentDomain.equals(wildcardPinKey)) {
                                pinsForHost.addAll(wildcardPinsByDomain.get(wildcardPinKey));
                                break;
                            }
                        }
                        // An empty result isn't cached, so a host with no matching domain is
                        // searched again on each call.
                        if (pinsForHost.size() == 0) {
                            verified = false;
                        } else {
                            // The set is cached before matching, so later calls for this host
                            // reuse it whether or not this chain matched.
                            resolvedPinCache.put(canonicalHost, pinsForHost);
                            verified = anyPinMatches(peerCertificatePins, pinsForHost);
                        }
                    } else {
                        verified = anyPinMatches(peerCertificatePins, pinsForHost);
                    }
                }
            }
            // Reached with verified false when no exact pins or domain pins exist, when none
            // matched, or when the hash list was empty.
            if (!verified) {
                throw new SSLPeerUnverifiedException(StringDecoder.decode("",
                        (char) (KeyPrimer.value() ^ 0x3d043a53),
                        (char) (KeyShift.value() ^ 0x15966cd4),
                        (char) (KeyShift.value() ^ 0x15966c61)));
            }
        } catch (Throwable th) {
            // sneakyThrow only throws, so this throw statement just lets the compiler see the
            // catch block end abruptly.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns true when at least one hash from the peer list is in the pin set; an empty list or
     * set gives false.
     */
    private boolean anyPinMatches(ArrayList<String> peerCertificatePins, Set<String> pinsForHost) {
        try {
            Method integrityCheck = Class.forName(StringDecoder.decode("",
                    (char) (KeyMask.value() ^ 0xcfc29d10),
                    (char) (KeyShift.value() ^ 0x15966ca9),
                    (char) (KeyShift.value() ^ 0x15966c62)))
                    .getMethod(StringDecoder.decodePair("",
                    (char) (KeyMask.value() ^ 0xcfc29d3a),
                    (char) (KeySeed.value() ^ 0xed8cee0d)));
            boolean matched;
            try {
                integrityCheck.invoke(null);
                // matched starts false only after the reflected call returns normally; a thrown
                // cause skips to the outer catch.
                matched = false;
            } catch (InvocationTargetException e1) {
                throw e1.getCause();
            }
            opaqueLoop:
            while (true) {
                // 3 + 3 * 3 is 12, 12 % 2 is 0, and adding 1 gives case 1, so the loop always
                // exits at once.
                switch ((3 + 3 * 3) % 2 + 1) {
                    case 1:
                        break opaqueLoop;
                    default:
                        continue;
                }
            }
            // For any int n, n * (n + 1) is even, so with TWO and ZERO at their declared values
            // this test is always false.
            if ((THREE + ONE) * THREE % TWO != ZERO) {
                int filler = (69 + 42) * -31;
                THREE = 81;
                ZERO = 12;
            }
            // There is no early exit, so every hash is tested even after a match; the result is
            // the same either way.
            Iterator<String> it = peerCertificatePins.iterator();
            while (it.hasNext()) {
                String pin = it.next();
                if (pinsForHost.contains(pin)) {
                    matched = true;
                }
            }
            return matched;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Hashes the encoded public key of each certificate with one MessageDigest whose algorithm
     * name comes from StringDecoder.
     */
    private ArrayList<String> computePublicKeyHashes(List<X509Certificate> peerCertificates) {
        try {
            Method integrityCheck = Class.forName(StringDecoder.decodePair("",
                    (char) (KeyShift.value() ^ 0x15966c10),
                    (char) (KeyPrimer.value() ^ 0x3d043ade)))
                    .getMethod(StringDecoder.decode("",
                    (char) (KeyPrimer.value() ^ 0x3d043aef),
                    (char) (KeyPrimer.value() ^ 0x3d043aaa),
                    (char) (KeyPrimer.value() ^ 0x3d043ad9)));
            try {
                integrityCheck.invoke(null);
            } catch (InvocationTargetException e1) {
                throw e1.getCause();
            }
            ArrayList<String> pinHashes = new ArrayList<>();
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("",
                        (char) (KeyMask.value() ^ 0xcfc29d2a),
                        (char) (KeyPrimer.value() ^ 0x3d043a61),
                        (char) (KeyShift.value() ^ 0x15966c65)));
                Iterator<X509Certificate> it = peerCertificates.iterator();
                while (it.hasNext()) {
                    // getEncoded gives the key's standard encoded form, so the pin depends on the
                    // key itself and not on the rest of the certificate.
                    byte[] spki = it.next().getPublicKey().getEncoded();
                    opaqueLoop:
                    while (true) {
                        switch ((3 + 3 * 3) % 2 + 1) {
                            case 1:
                                break opaqueLoop;
                            default:
                                continue;
                        }
                    }
                    // digest() resets the MessageDigest, so each certificate is hashed on its own
                    // even though the instance is reused.
                    md.update(spki, 0, spki.length);
                    // NO_WRAP leaves out line breaks, so the string can match the pin strings from
                    // the JSON config exactly.
                    pinHashes.add(Base64.encodeToString(md.digest(), Base64.NO_WRAP));
                }
                return pinHashes;
            } catch (NoSuchAlgorithmException e) {
                int value = THREE;
                // value * (value + ONE) is a product of consecutive ints and so always even; case
                // 0 is always taken.
                switch (value * (value + ONE) % TWO) {
                    case 0:
                        break;
                    default:
                        int filler = 1 + 2;
                        THREE = 63;
                        ZERO = constantThirteen();
                        break;
                }
                // The missing algorithm is only logged; the empty list returned below makes
                // checkPins reject the connection.
                KonyApplication.getKonyLoggerInstance().log(0, logTag, Log.getStackTraceString(e));
            }
            return pinHashes;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Checks the chain against the platform trust store for this host and returns the chain the
     * platform built; an untrusted chain raises CertificateException.
     */
    @RequiresApi(api = 17)
    private List<X509Certificate> validateServerChain(X509TrustManagerExtensions trustManagerExtsn,
            X509Certificate[] chain, String host) throws CertificateException {
        if ((THREE + ONE) * THREE % constantTwo() != ZERO) {
            int filler = (101 + 80) * 91;
            THREE = constantThirteen();
            ZERO = 29;
        }
        char c = (char) (KeyMask.value() ^ 0xcfc29d6f);
        int key = KeyShift.value();
        String authType = StringDecoder.decode("", c, (char) (key ^ 0x15966c76),
                (char) (KeySeed.value() ^ 0xed8cee0a));
        // The returned list, not the raw server array, is what checkPins hashes on API 17 and
        // above.
        return trustManagerExtsn.checkServerTrusted(chain, authType, host);
    }

    /**
     * Replaces all pin maps from a JSON asset whose keys are host names or domain patterns and
     * whose values are a string or an array of strings.
     */
    private static void loadPinConfig() {
        String certificatePinningFileName = StringDecoder.decode("",
                (char) (KeyMask.value() ^ 0xcfc29d61),
                (char) (KeyShift.value() ^ 0x15966c22),
                (char) (KeyShift.value() ^ 0x15966c63));
        // Universal apps on tablets read a file whose name is the base name with a StringDecoder
        // prefix added.
        if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
            certificatePinningFileName = StringDecoder.decode("",
                    (char) (KeyShift.value() ^ 0x15966c28),
                    (char) (KeyPrimer.value() ^ 0x3d043a29),
                    (char) (KeyPrimer.value() ^ 0x3d043add)) + certificatePinningFileName;
        }
        opaqueLoop:
        while (true) {
            switch (4 * (4 + 1) % 2) {
                case 0:
                    break opaqueLoop;
                default:
                    continue;
            }
        }
        try {
            InputStream certPinningConfigStream = KonyMain.getAppContext().getAssets().open(certificatePinningFileName);
            // available() sizes the buffer, and a single read fills it; the code relies on the
            // whole asset being available at once.
            byte[] buffer = new byte[certPinningConfigStream.available()];
            int readBytes = certPinningConfigStream.read(buffer);
            certPinningConfigStream.close();
            // End of stream on the first read leaves the existing maps as they are, because
            // clearPins has not run yet.
            if (readBytes == -1) {
                KonyApplication.getKonyLoggerInstance().log(2, logTag,
                        StringDecoder.decodePair("",
                        (char) (KeyShift.value() ^ 0x15966c2e),
                        (char) (KeyMask.value() ^ 0xcfc29dea)) + certificatePinningFileName
                        + StringDecoder.decode("",
                        (char) (KeyPrimer.value() ^ 0x3d043a27),
                        (char) (KeySeed.value() ^ 0xed8cee1c),
                        (char) (KeyPrimer.value() ^ 0x3d043adb)));
                return;
            }
            // The maps are emptied only after the file is read; a JSON error after this point
            // leaves them empty or partly filled.
            clearPins();
            String certificates = new String(buffer, StringDecoder.decode("",
                    (char) (KeyMask.value() ^ 0xcfc29d62),
                    (char) (KeySeed.value() ^ 0xed8cee55),
                    (char) (KeyPrimer.value() ^ 0x3d043ade)));
            JSONObject certificateJSONConfig = new JSONObject(certificates);
            Iterator<String> it = certificateJSONConfig.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Keys that DeviceIdentity.isValidName rejects are skipped without logging.
                if (!DeviceIdentity.isValidName(key)) {
                    continue;
                }
                Set<String> configValues = new HashSet<>();
                Object configValue = certificateJSONConfig.get(key);
                if (configValue instanceof JSONArray) {
                    JSONArray array = certificateJSONConfig.getJSONArray(key);
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        Object configuredCertificateValue;
                        // An element whose read throws is skipped, so one bad entry doesn't drop
                        // the rest of the array.
                        try {
                            configuredCertificateValue = array.get(index);
                        } catch (Exception ex) {
                            continue;
                        }
                        if (configuredCertificateValue instanceof String) {
                            configValues.add(configuredCertificateValue.toString());
                        } else if (configuredCertificateValue != null) {
                            KonyApplication.getKonyLoggerInstance().log(0, logTag,
                                    StringDecoder.decodePair("",
                                    (char) (KeyShift.value() ^ 0x15966ce5),
                                    (char) (KeyMask.value() ^ 0xcfc29de3))
                                    + configuredCertificateValue.toString()
                                    + StringDecoder.decode("",
                                    (char) (KeySeed.value() ^ 0xed8ceeb5),
                                    (char) (KeyPrimer.value() ^ 0x3d043a62),
                                    (char) (KeySeed.value() ^ 0xed8cee0a))
                                    + key);
                        }
                    }
                } else if (configValue instanceof String) {
                    configValues.add(configValue.toString());
                } else {
                    if (configValue != null) {
                        KonyApplication.getKonyLoggerInstance().log(0, logTag,
                                StringDecoder.decodePair("",
                                (char) (KeyPrimer.value() ^ 0x3d043a0f),
                                (char) (KeySeed.value() ^ 0xed8cee0a))
                                + configValue.toString()
                                + StringDecoder.decodePair("",
                                (char) (KeyPrimer.value() ^ 0x3d043acb),
                                (char) (KeyShift.value() ^ 0x15966c68)) + key);
                    }
                    continue;
                }
                // Keys with this prefix go to the domain map, and all other keys go to the exact
                // host map.
                if (key.startsWith(StringDecoder.decode("",
                        (char) (KeyMask.value() ^ 0xcfc29d3f),
                        (char) (KeyShift.value() ^ 0x15966cb1),
                        (char) (KeyMask.value() ^ 0xcfc29de0)))) {
                    // The domain is everything after the first occurrence of the separator,
                    // lower-cased to match the lookup in checkPins.
                    String domain = key.substring(key.indexOf(StringDecoder.decode("",
                            (char) (KeyPrimer.value() ^ 0x3d043adf),
                            (char) (KeyMask.value() ^ 0xcfc29dd9),
                            (char) (KeyPrimer.value() ^ 0x3d043ad9)))
                            + 1).toLowerCase(Locale.ENGLISH);
                    if ((THREE + ONE) * THREE % TWO != ZERO) {
                        int filler = 1 + 2;
                        THREE = constantThirteen();
                        ZERO = 42;
                    }
                    // A later key that maps to the same domain replaces the earlier set instead of
                    // merging with it.
                    wildcardPinsByDomain.put(domain, configValues);
                } else {
                    pinsByHost.put(key.toLowerCase(Locale.ENGLISH), configValues);
                }
            }
        } catch (Exception e) {
            // Any asset or JSON error ends loading; the error is logged at level 2 with the file
            // name and the exception message.
            support.KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
            String tag = logTag;
            StringBuilder builder = new StringBuilder();
            int firstKey = KeyMask.value() ^ 0xcfc29dcb;
            int value = THREE;
            switch (value * (value + constantOne()) % TWO) {
                case 0:
                    break;
                default:
                    int filler = 1 + 2;
                    THREE = 98;
                    ZERO = 12;
                    break;
            }
            konyLoggerInstance.log(2, tag,
                    builder.append(StringDecoder.decodePair("",
                    (char) firstKey, (char) (KeyPrimer.value() ^ 0x3d043adb))).append(certificatePinningFileName)
                    .append(StringDecoder.decode("",
                    (char) (KeyMask.value() ^ 0xcfc29dfc),
                    (char) (KeySeed.value() ^ 0xed8cee69),
                    (char) (KeyShift.value() ^ 0x15966c66))).append(e.getMessage())
                    .toString());
        }
    }

    /**
     * Empties all three maps together, so cached domain results can't outlive the pins they came
     * from.
     */
    private static void clearPins() {
        HashMap<String, Set<String>> hostPins = pinsByHost;
        if ((THREE + ONE) * THREE % TWO != ZERO) {
            int filler = 1 + 2;
            THREE = 88;
            ZERO = 8;
        }
        hostPins.clear();
        wildcardPinsByDomain.clear();
        resolvedPinCache.clear();
    }

    /**
     * Sets up system trust checks: initialising the factory with a null KeyStore makes it use the
     * platform's default trusted certificates.
     */
    @RequiresApi(api = 17)
    private void initTrustManager() {
        try {
            Method integrityCheck = Class.forName(StringDecoder.decodePair("",
                    (char) (KeyMask.value() ^ 0xcfc29d72),
                    (char) (KeyPrimer.value() ^ 0x3d043adf)))
                    .getMethod(StringDecoder.decodePair("",
                    (char) (KeyShift.value() ^ 0x15966c47),
                    (char) (KeyShift.value() ^ 0x15966c61)));
            try {
                integrityCheck.invoke(null);
            } catch (InvocationTargetException e1) {
                throw e1.getCause();
            }
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                X509TrustManager trustManager = null;
                // The first X509TrustManager among those the factory returns is used; any others
                // are ignored.
                for (TrustManager t : tmf.getTrustManagers()) {
                    if (t instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) t;
                        break;
                    }
                }
                trustManagerExtensions = new X509TrustManagerExtensions(trustManager);
            } catch (Exception e) {
                // If setup fails the error is logged and trustManagerExtensions stays null.
                KonyApplication.getKonyLoggerInstance().log(2, logTag,
                        StringDecoder.decodePair("",
                        (char) (KeyPrimer.value() ^ 0x3d043a2d),
                        (char) (KeyShift.value() ^ 0x15966c68)) + e.getMessage());
                return;
            }
            int value = THREE;
            // The switch always reaches case 0, so the method returns here.
            switch (value * (value + ONE) % TWO) {
                case 0:
                    return;
                default:
                    int filler = 1 + 2;
                    THREE = constantThirteen();
                    ZERO = constantThirteen();
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Must run before verifyConnection for pinning to take effect; it enables pinning and loads
     * pins only when the named property, once trimmed, equals the expected StringDecoder value.
     */
    public static void loadPinningConfig() throws IOException {
        try {
            Method integrityCheck = Class.forName(StringDecoder.decodePair("",
                    (char) (KeyMask.value() ^ 0xcfc29d1b),
                    (char) (KeyPrimer.value() ^ 0x3d043adf)))
                    .getMethod(StringDecoder.decode("",
                    (char) (KeySeed.value() ^ 0xed8cee2d),
                    (char) (KeyShift.value() ^ 0x15966c74),
                    (char) (KeyPrimer.value() ^ 0x3d043ad8)));
            try {
                integrityCheck.invoke(null);
            } catch (InvocationTargetException e1) {
                throw e1.getCause();
            }
            Properties connectorProperties = new Properties();
            InputStream connectorPropertiesStream = null;
            try {
                // For app type 3 the properties come from AppLoader.openMainFile, and the bundled
                // assets are used only if that gives null.
                if (KonyMain.getAppType() == 3) {
                    connectorPropertiesStream = AppLoader.openMainFile();
                }
                if (connectorPropertiesStream == null) {
                    if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
                        opaqueLoop:
                        while (true) {
                            switch (4 * (4 + 1) % 2) {
                                case 0:
                                    break opaqueLoop;
                                default:
                                    continue;
                            }
                        }
                        // Tablet builds of universal apps read a separate properties asset from
                        // everyone else.
                        connectorPropertiesStream = KonyApplication.getAppContext().getAssets()
                                .open(StringDecoder.decode("",
                                (char) (KeyPrimer.value() ^ 0x3d043a9e),
                                (char) (KeyShift.value() ^ 0x15966c0f),
                                (char) (KeyMask.value() ^ 0xcfc29de3)));
                    } else {
                        AssetManager assets = KonyApplication.getAppContext().getAssets();
                        int key = KeySeed.value();
                        if ((THREE + ONE) * THREE % constantTwo() != ZERO) {
                            int filler = 1 + 2;
                            THREE = 39;
                            ZERO = 52;
                        }
                        connectorPropertiesStream = assets.open(StringDecoder.decodePair("",
                                (char) (key ^ 0xed8cee7e),
                                (char) (KeyPrimer.value() ^ 0x3d043ade)));
                    }
                }
                // Properties.load reads key-value lines from the stream; an IOException here
                // propagates out of the method.
                connectorProperties.load(connectorPropertiesStream);
                String enablePinningProp = connectorProperties.getProperty(StringDecoder.decodePair("",
                        (char) (KeySeed.value() ^ 0xed8cee8d),
                        (char) (KeySeed.value() ^ 0xed8cee0c)));
                if (enablePinningProp != null && enablePinningProp.trim()
                        .equals(StringDecoder.decode("",
                        (char) (KeySeed.value() ^ 0xed8cee95),
                        (char) (KeyShift.value() ^ 0x15966cb0),
                        (char) (KeyMask.value() ^ 0xcfc29de1)))) {
                    // The flag is set before loadPinConfig runs, so pinning stays on even if the
                    // JSON then fails to load and the maps end up empty.
                    pinningEnabled = true;
                    loadPinConfig();
                }
            } finally {
                // The stream goes to this CommonUtil helper in finally, whether loading succeeded
                // or threw.
                CommonUtil.Ч04270427042704270427Ч0427(connectorPropertiesStream);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Does nothing while pinning is off; otherwise it throws if the chain fails system validation
     * or no certificate's key hash is pinned for the URL's host.
     */
    @RequiresApi(api = 17)
    public void verifyConnection(HttpsURLConnection conn)
            throws Exception {
        if (pinningEnabled) {
            String host = conn.getURL().getHost();
            // getServerCertificates needs an established connection, so this must be called after
            // the handshake.
            Certificate[] serverCertificates = conn.getServerCertificates();
            // Copies into an X509Certificate array, which validateServerChain needs; a certificate
            // of another type would fail the copy.
            X509Certificate[] chain = Arrays.copyOf(serverCertificates, serverCertificates.length,
                    X509Certificate[].class);
            int value = THREE;
            switch (value * (value + constantOne()) % TWO) {
                case 0:
                    break;
                default:
                    int filler = (-83 + 37) * -4;
                    THREE = constantThirteen();
                    ZERO = 72;
                    break;
            }
            List<X509Certificate> peerCertificateList = Arrays.asList(chain);
            // Below API 17 the chain as the server sent it is hashed directly, with no platform
            // trust check.
            if (KonyMain.mSDKVersion >= 17) {
                peerCertificateList = validateServerChain(trustManagerExtensions, chain, host);
            }
            checkPins(peerCertificateList, host);
        }
    }

    public static boolean isPinningEnabled() {
        return pinningEnabled;
    }

    @RequiresApi(api = 17)
    public CertificatePinner() {
        if (KonyMain.mSDKVersion >= 17) {
            initTrustManager();
        }
    }

    /**
     * Fixed values used in the guard expressions and in the counter assignments inside their
     * blocks.
     */
    public static int constantThirteen() {
        return 13;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantOne() {
        return 1;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
