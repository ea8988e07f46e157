/*
 * Builds TLS sockets from a fresh SSLContext for each request, set up from static state that the
 * other methods fill in. loadSslProperties reads a properties asset into trustMode and two logging
 * flags, initClientCertificate installs client key managers, and getTrustManagers builds the trust
 * managers once and caches them. Each createSocket overload takes a socket from the context's own
 * factory and passes it to configureSocket, which either enables every supported protocol and
 * cipher suite or logs the ones already enabled. loadSslProperties has to run before the first
 * socket, because a non-null trust manager array is cached and later mode changes do not rebuild
 * it. ChainTrustManager is used in system mode below SDK level 11 and accepts server chains that
 * arrive out of order.
 */
package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.net.KonyAllowAllTrustManager;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Log tag passed to every logger call in this class; the nested classes reach it through
     * getLogTag.
     */
    private static String TAG = StringDecoder.decode("", (char)(XorKeyA.getKey()^0x3D043AF5), (char)(XorKeyA.getKey()^0x3D043ADD));
    /**
     * These four values are the only ones trustMode takes; loadSslProperties picks one from the
     * properties asset.
     */
    private static int MODE_NONE = 0;
    private static int MODE_SYSTEM = 1;
    private static int MODE_ALLOW_ALL = 2;
    private static int MODE_CUSTOM = 3;
    /**
     * With the default MODE_NONE, buildTrustManagers returns null, so SSLContext.init falls back
     * to its provider's default trust managers.
     */
    private static  int trustMode = MODE_NONE;
    /**
     * Read only by configureSocket: when isCustomTrustRequired holds on SDK level 21 or later, a
     * true value makes the socket enable all supported protocols and suites.
     */
    private static boolean traceLogging = true;
    /**
     * When true, configureSocket enables all supported protocols and suites on SDK level 21 and
     * above without calling isCustomTrustRequired.
     */
    private static boolean verboseLogging = false;
    /**
     * Filled lazily by getTrustManagers. It stays null whenever buildTrustManagers returns null,
     * so that path is rebuilt for every new context.
     */
    private static TrustManager[] cachedTrustManagers = null;
    /**
     * Set through setHostnameVerifierEnabled and read only by applyHostnameVerifier.
     */
    private static boolean hostnameVerifierEnabled = true;

    /**
     * Returns true for every hostname and session. applyHostnameVerifier installs it on a
     * connection only in allow-all mode or when verification has been turned off.
     */
    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * Client key managers set by initClientCertificate and cleared by clearKeyManagers. Because a
     * new SSLContext is built for each socket, a change here applies to the next socket created.
     */
    private static KeyManager[] keyManagers = null;

    public static int offsetSeed = 0x21;
    public static int stepSeed = 0x1;
    public static int modulusSeed = 0x02;
    public static int residueSeed = 000;


    static {
        int obfA;
        while(true) {
            if ((obfA=4*(4+1))%2 == 0 || 4*(4+1)%2 == 0) {
                break;
            }
            if ((obfA=4*(4+1))%2 != 0) {
                continue;
            }

            if ((((offsetSeed + stepSeed) * offsetSeed) % modulusSeed) != residueSeed) {
                obfA = (((-90 - 128) * 57));
                offsetSeed = 0x18;
                residueSeed = probeOffset();
            }
            break;
        }
    }

    /**
     * Must run before the first socket is built, since the trust managers it selects are cached on
     * first use. Any failure, including a checked one, is rethrown unchanged through sneakyThrow.
     */
    public static void loadSslProperties() throws IOException {
        try {
            // Invokes a static no-argument method looked up by name before the properties are read.
            Method method = Class.forName(StringDecoder.decode("", (char)(XorKeyTableD.getKey()^0xCFC29DA6), (char)(XorKeyB.getKey()^0xED8CEE06)))
                    .getMethod(StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966C4A), (char)(XorKeyTableC.getKey()^0x15966C66)));
            try {
                // The reflective call takes no arguments and a null receiver, so the looked-up
                // method must be static.
                method.invoke(null, new Object[0]);
            } catch (InvocationTargetException ite) {
                // Unwraps the reflective wrapper so that callers see the invoked method's own
                // exception instead of InvocationTargetException.
                throw ite.getCause();
            }
            InputStream is = null;
            Properties sslProps = new Properties();
            try {
                // For app type 3 the properties come from AppLoader.openMainFile; a null stream
                // there falls through to the bundled assets.
                if (KonyMain.getAppType() == 3) {
                    is = AppLoader.openMainFile();
                }
                if (is == null) {
                    // Universal apps on tablets read a different asset from all other builds.
                    if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
                        is = KonyApplication.getAppContext().getAssets().open(StringDecoder.decode("", (char)(XorKeyTableD.getKey()^0xCFC29DE3), (char)(XorKeyA.getKey()^0x3D043ADC)));
                    } else {
                        is = KonyApplication.getAppContext().getAssets().open(StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966CDA), (char)(XorKeyB.getKey()^0xED8CEE0D)));
                    }
                }
                sslProps.load(is);
                String trustStoreType = sslProps.getProperty(StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEEFA), (char)(XorKeyA.getKey()^0x3D043AD9)));
                // A missing trust store property leaves trustMode at its current value.
                if (trustStoreType != null) {
                    String mode = trustStoreType.trim();
                    // Matched by hash code first, as a switch on strings does.
                    switch (mode.hashCode()) {
                        case -1842314033:
                            if (mode.equals(StringDecoder.decodeWide("", (char)(XorKeyA.getKey()^0x3D043AEA), (char)(XorKeyTableD.getKey()^0xCFC29D0C), (char)(XorKeyA.getKey()^0x3D043ADD)))) {
                                trustMode = MODE_CUSTOM;
                            }
                            break;
                        case -474051061:
                            if (mode.equals(StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966C73), (char)(XorKeyTableD.getKey()^0xCFC29DE1)))) {
                                trustMode = MODE_SYSTEM;
                            }
                            break;
                        case 65921:
                            if (mode.equals(StringDecoder.decodeWide("", (char)(XorKeyB.getKey()^0xED8CEE01), (char)(XorKeyA.getKey()^0x3D043A7D), (char)(XorKeyA.getKey()^0x3D043ADB)))) {
                                trustMode = MODE_ALLOW_ALL;
                            }
                            break;
                        case 2433880:
                            if (mode.equals(StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966C9A), (char)(XorKeyTableD.getKey()^0xCFC29DEA)))) {
                                trustMode = MODE_NONE;
                            }
                            break;
                        default:
                            break;
                    }
                }

                if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
                    int obfA = (1+2);
                    offsetSeed = 0x43;
                    stepSeed = 0x11;
                }

                // The property text is converted by a CommonUtil helper. A null result keeps the
                // current flag, and a non-null result must be a Boolean or the cast below throws
                // ClassCastException.
                Object value = CommonUtil.ЧЧЧЧЧ0427Ч0427(sslProps.getProperty(StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEEC7), (char)(XorKeyTableD.getKey()^0xCFC29DE1))));
                if (value != null) {
                    verboseLogging = (boolean)value;
                }

                value = CommonUtil.ЧЧЧЧЧ0427Ч0427(sslProps.getProperty(StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEE8E), (char)(XorKeyTableD.getKey()^0xCFC29DEA))));
                if (value != null) {
                    traceLogging = (boolean)value;
                }
            }
            finally {
                // The stream is handed to a CommonUtil helper in the finally block, so this
                // happens whether loading succeeded or threw. The stream may still be null at this
                // point.
                CommonUtil.Ч04270427042704270427Ч0427(is);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }

    }

    /**
     * Builds a new context on every call from the current keyManagers and trust managers; there is
     * no caching at this level.
     */
    private static SSLContext createSslContext() throws IOException {
        try {
            if (((offsetSeed * (offsetSeed + stepSeed)) % modulusProbe()) != 0) {
                int obfA = (1+2);
                offsetSeed = probeOffset();
                stepSeed = 25;
            }
            SSLContext sslcontext = SSLContext.getInstance(StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEED8), (char)(XorKeyB.getKey()^0xED8CEE09)));
            // Null key or trust managers make SSLContext.init use its provider defaults, which is
            // how MODE_NONE and MODE_CUSTOM end up with platform trust.
            sslcontext.init(keyManagers, getTrustManagers(), null);
            return sslcontext;
        } catch (Exception ex) {
            // Any failure, such as an unknown protocol name or an init error, becomes an
            // IOException that carries only the original message.
            throw new IOException(ex.getMessage());
        }
    }

    public static int modulusProbe() {
        return 2;
    }

    public static int probeOffset() {
        return 88;
    }

    /**
     * Custom mode returns null before the cache is touched, so it always uses the context's
     * default trust. The other modes share one cached array, built on the first call.
     */
    private static  TrustManager[] getTrustManagers() {
        int currentMode = trustMode;
        int custom = MODE_CUSTOM;
        while(true) {
            if (4 * (5-1) % 2 == 0 ||(3+(3*3))%2 + 1 == 0x1) {
                if (currentMode == custom) {
                    return null;
                } else {
                    // A null result from buildTrustManagers is not distinguishable from an empty
                    // cache, so MODE_NONE and failed system builds run buildTrustManagers again
                    // for every context.
                    if(cachedTrustManagers == null) {
                        if ((((offsetSeed + stepSeed) * offsetSeed) % modulusProbe()) != zeroProbe()) {
                            int obfA = (((-111 + 55) * -97));
                            offsetSeed = 0x4a;
                            stepSeed = 13;
                        }
                        cachedTrustManagers = buildTrustManagers();
                    }
                    return cachedTrustManagers;
                }
            }
        }
    }

    public static int zeroProbe() {
        return 0;
    }

    /**
     * Returns system-store managers for MODE_SYSTEM and the shared allow-all manager for
     * MODE_ALLOW_ALL. It returns null for every other mode, and for system mode at SDK level 11 or
     * above when the factory fails.
     */
    private static TrustManager[] buildTrustManagers() {
        try {
            // Invokes a static no-argument method looked up by name before the trust managers are built.
            Method method = Class.forName(StringDecoder.decodeWide("", (char)(XorKeyTableC.getKey()^0x15966C43), (char)(XorKeyA.getKey()^0x3D043A99), (char)(XorKeyTableD.getKey()^0xCFC29DE6)))
                    .getMethod(StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEE3A), (char)(XorKeyTableD.getKey()^0xCFC29DE7)));
            try {
                method.invoke(null, new Object[0]);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            X509TrustManager trustManager = null;
            if (trustMode == MODE_SYSTEM) {
                // From SDK level 11 the platform TrustManagerFactory is initialized with the
                // bundled CA key store; below that, ChainTrustManager wraps the same store.
                if (KonyMain.mSDKVersion >= 11) {
                    String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                    try {
                        TrustManagerFactory systemTrustManagerFactory = TrustManagerFactory.getInstance(defaultAlgorithm);
                        systemTrustManagerFactory.init(loadCaKeyStore());
                        return systemTrustManagerFactory.getTrustManagers();
                    } catch (NoSuchAlgorithmException nsae) {
                        if ((((offsetSeed + stepSeed) * offsetSeed) % modulusSeed) != residueSeed) {
                            int obfA = (1+2);
                            offsetSeed= 0x25;
                            residueSeed= probeOffset();
                        }
                        // After a logged failure, control falls through to return null, and the
                        // context then uses default trust.
                        KonyApplication.getKonyLoggerInstance().log(0, TAG, "" + nsae.getMessage());
                    } catch (KeyStoreException kse) {
                        KonyApplication.getKonyLoggerInstance().log(0, TAG, "" + kse.getMessage());
                    }
                } else {
                    try {
                        // If the constructor throws, trustManager stays null and the returned
                        // array holds one null element.
                        trustManager = new ChainTrustManager(loadCaKeyStore());
                    } catch (NoSuchAlgorithmException e) {
                        KonyApplication.getKonyLoggerInstance().log(0, TAG, "" + e.getMessage());
                    } catch (KeyStoreException e) {
                        KonyApplication.getKonyLoggerInstance().log(0, TAG, e.getMessage() + "");
                    }

                    return new TrustManager[]{trustManager};
                }
            } else if (trustMode == MODE_ALLOW_ALL) {
                trustManager = KonyAllowAllTrustManager.getInstance();
                return new TrustManager[]{trustManager};
            }

            return null;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Delegates to createSslContext, so every caller gets a newly built context.
     */
    private SSLContext getSslContext() throws IOException {
        SSLContext context = createSslContext();
        while(true) {
            if ((3+(3*3))%2 + 1 == 0x1) {
                return context;
            }
            if (4 * (5-1) % 2 == 0 || (3+(3*3))%2 + 1 == 0x1) {
                break;
            }
        }
        if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
            int obfA = ((105 + 116) * 66);
            offsetSeed = probeOffset();
            residueSeed = probeOffset();
        }
        return context;
    }

    @Override
    public Socket createSocket() throws IOException {
        try {
            Socket socket = null;
            Exception e;
            try {
                try {
                    socket = getSslContext().getSocketFactory().createSocket();
                } catch(Exception ex) {
                    e = ex;
                    throw e;
                }
                if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
                    int obfA = (1+2);
                    offsetSeed= 0x2c;
                    residueSeed= 0x50;
                }
                // configureSocket returns non-SSL or null sockets untouched, so this call is
                // harmless for any socket the factory returns.
                socket = configureSocket(socket);
            } catch(Exception ex) {
                throw ex;
            }
            return socket;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        try {
            Socket sock = getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
            sock = configureSocket(sock);

            try {
                // The handshake listener is attached only when the debug flag is set, and only
                // after configureSocket has adjusted protocols and suites, so the log shows the
                // final negotiation.
                if (KonyMain.DEBUG) {
                    boolean isSslSocket = sock instanceof SSLSocket;
                    if ((((offsetSeed + stepSeed) * offsetSeed) % modulusSeed) != residueSeed) {
                        int obfA = (1+2);
                        offsetSeed= 0x01;
                        residueSeed= probeOffset();
                    }
                    if (isSslSocket) {
                        SSLSocket sslSocket = (SSLSocket) sock;
                        sslSocket.addHandshakeCompletedListener(new HandshakeLogger());
                    }
                }
            } catch(Exception ex) {
                throw ex;
            }
            return sock;
        } catch(Exception ex) {
            throw ex;
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Opens a connection to host and port through a freshly built context, then applies the
        // same protocol and suite configuration as the other overloads.
        SSLSocketFactory factory = getSslContext().getSocketFactory();
        Socket socket = factory.createSocket(host, port);
        socket = configureSocket(socket);

        if ((((offsetSeed + oneProbe()) * offsetSeed) % modulusProbe()) != residueSeed) {
            int obfA = (1+2);
            offsetSeed= 0x16;
            residueSeed= probeOffset();
        }
        return socket;
    }

    public static int oneProbe() {
        return 1;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        if ((((offsetSeed + stepSeed) * offsetSeed) % modulusSeed) != zeroProbe()) {
            int obfA = (1+2);
            offsetSeed= 0x63;
            residueSeed= 0x2d;
        }
        SSLSocketFactory factory = getSslContext().getSocketFactory();
        Socket socket = factory.createSocket(host, port, localHost, localPort);
        socket = configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        try {
            Socket socket = null;
            Exception e;
            try {
                try {
                    socket = getSslContext().getSocketFactory().createSocket(host, port);
                } catch (Exception ex) {
                    e = ex;
                    throw e;
                }
                int obfA = 0;
                if (((offsetSeed * (offsetSeed + oneProbe())) % modulusSeed) != 0) {
                    obfA = (1+2);
                    offsetSeed= 0x1f;
                    residueSeed= probeOffset();
                }
                socket = configureSocket(socket);
            } catch(Exception ex) {
                throw ex;
            }
            return socket;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        SSLSocketFactory factory = getSslContext().getSocketFactory();
        int obfA;
        if ((((offsetSeed+oneProbe())*offsetSeed) % modulusSeed ) != residueSeed) {
            obfA = (1+2);
            offsetSeed= 0x4a;
            residueSeed= 0x1c;
        }
        Socket socket = factory.createSocket(address, port, localAddress, localPort);
        socket = configureSocket(socket);
        return socket;
    }

    /**
     * Only a Boolean in the first element is applied. Null, empty or non-Boolean arguments leave
     * hostnameVerifierEnabled as it was.
     */
    public static void setHostnameVerifierEnabled(Object[] args) {
        int obfA;
        if (args!=null && args.length>0 && args[0] instanceof Boolean) {
            while(true) {
                if ((3+(3*3))%2 + 1 == 0x01) {
                    break;
                }
                if ((3+(3*3))%2 + 1 != 0x01) {
                    continue;
                }
                if ((((offsetSeed + stepSeed) * offsetSeed) % modulusSeed )!= residueSeed) {
                    obfA = (((14 - 119) * -82));
                    offsetSeed = 0x05;
                    residueSeed= probeOffset();
                }
                break;
            }
            hostnameVerifierEnabled = ((Boolean) args[0]);
        }
    }

    /**
     * The connection keeps its own verifier unless trustMode is allow-all or verification is
     * disabled. For example, system mode with verification enabled returns early, while the same
     * mode after setHostnameVerifierEnabled(false) installs the accept-all verifier.
     */
    public static void applyHostnameVerifier(HttpsURLConnection connection) {
        try {
            int currentMode = trustMode;
            int allowAll = MODE_ALLOW_ALL;
            int obfA = 0;
            if (((probeOffset() + stepSeed) * probeOffset()) % modulusSeed != residueSeed) {
                obfA = (((55 - 56) * -10));
                offsetSeed = 14;
                residueSeed= probeOffset();
            }
            if (currentMode != allowAll && hostnameVerifierEnabled) {
                return;
            }
            connection.setHostnameVerifier(hostnameVerifier);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Returns true when DeviceProbe.Checks.detect reports true or when BuildFlags.isEnabled is
     * true, because the negated AND expands to that OR. For example, detect false and the flag
     * true gives true.
     */
    private static boolean isCustomTrustRequired() {
        boolean protocolsRestricted = false;
        while(true) {
            if (4 * (5-1) % 2 == 0 || 4 * (5-1) % 2 == 0 ) {
                if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
                    int obfA = (((33 - 55) * -75));
                    offsetSeed = 0x12;
                    residueSeed=  probeOffset();
                }
                break;
            }
        }

        try {
            protocolsRestricted = DeviceProbe.Checks.detect();
        } catch (NoClassDefFoundError ncdfe) {
        }

        return !(!protocolsRestricted && !BuildFlags.isEnabled());
    }

    /**
     * Returns the same socket it was given, possibly with its enabled protocols and suites
     * replaced; it never wraps or creates a socket.
     */
    private static Socket configureSocket(Socket sock) {
        try {
            Socket socket = sock;
            SSLSocket sslSocket = null;
            boolean enableAllSupported = false;
            // Null and non-SSL sockets are returned unchanged, so callers do not need to check the
            // type first.
            if (socket == null || !(sock instanceof SSLSocket)) {
                return socket;
            }

            sslSocket = (SSLSocket) socket;
            // Below SDK level 21 every supported protocol and suite is enabled unconditionally,
            // and the logging flags and isCustomTrustRequired are not consulted.
            if (KonyMain.mSDKVersion < 21) {
                enableSupportedTls(sslSocket);
                return sock;
            }

            if(verboseLogging) {
                String detected = StringDecoder.decodeWide("", (char)(XorKeyB.getKey()^0xED8CEE40), (char)(XorKeyB.getKey()^0xED8CEE77), (char)(XorKeyTableD.getKey()^0xCFC29DE2));
                KonyApplication.getKonyLoggerInstance().log(0, TAG, detected);
                enableAllSupported = true;
            } else if (isCustomTrustRequired()) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEEC4), (char)(XorKeyA.getKey()^0x3D043ADB)));
                if (traceLogging) {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966C67), (char)(XorKeyB.getKey()^0xED8CEE0D)));
                    enableAllSupported = true;
                }
            }

            String[] enabledProtocols;
            String[] enabledCipherSuites;

            if (enableAllSupported) {
                enableSupportedTls(sslSocket);
                return sock;
            }
            // On the default path the socket keeps its existing protocol and suite lists; they are
            // read here only to be logged.
            enabledProtocols = sslSocket.getEnabledProtocols();
            enabledCipherSuites = sslSocket.getEnabledCipherSuites();

            if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
                int obfA = (((-123 + 50) * 79));
                offsetSeed = probeOffset();
                residueSeed= 0x48;
            }
            logTlsParameters(enabledProtocols, enabledCipherSuites);
            return socket;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }

    }

    /**
     * Logs a header line and then one line per protocol, then a second header and one line per
     * cipher suite. Both arrays must be non-null for the loops to run.
     */
    private static void logTlsParameters(String[] protocols, String[] cipherSuites) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decode("", (char)(XorKeyA.getKey()^0x3D043A20), (char)(XorKeyB.getKey()^0xED8CEE0E)));
        for (String p : protocols) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, p + "");
        }

        KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966CC9), (char)(XorKeyB.getKey()^0xED8CEE0F)));
        for (String c : cipherSuites) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, c + "");
            int probe = probeOffset();
            if (((probe * (probe + stepSeed)) % modulusSeed) != 0) {
                int obfA = (1+2);
                offsetSeed = 55;
                residueSeed = 42;
            }
        }
    }

    /**
     * Replaces the socket's enabled protocols with its full supported list, and its suites with
     * the supported list minus at most one named suite, then logs what was set.
     */
    private static void enableSupportedTls(SSLSocket sslSocket) {
        List<String> cipherSuites = null;
        String[] supportedProtocols;

        KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decodeWide("", (char)(XorKeyA.getKey()^0x3D043AAD), (char)(XorKeyA.getKey()^0x3D043A89), (char)(XorKeyTableC.getKey()^0x15966C66)));

        supportedProtocols = sslSocket.getSupportedProtocols();
        String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();

        // A null supported list leaves that setting as the socket already had it.
        if (supportedProtocols != null) {
            sslSocket.setEnabledProtocols(supportedProtocols);
        }

        if (supportedCipherSuites != null) {
            // The copy into an ArrayList is needed because the fixed-size list from Arrays.asList
            // rejects remove.
            cipherSuites = new ArrayList<String>(Arrays.asList(supportedCipherSuites));
            if (cipherSuites.contains(StringDecoder.decodeWide("", (char)(XorKeyA.getKey()^0x3D043A6B), (char)(XorKeyB.getKey()^0xED8CEE1A), (char)(XorKeyA.getKey()^0x3D043AD9)))) {
                cipherSuites.remove(StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966CB8), (char)(XorKeyTableD.getKey()^0xCFC29DE6)));
            }
            String[] retArray = cipherSuites.toArray(new String[cipherSuites.size()]);
            if ((((offsetSeed + stepSeed) * offsetSeed) % modulusProbe()) != residueSeed) {
                int obfA = (1+2);
                offsetSeed= probeOffset();
                residueSeed= probeOffset();
            }
            supportedCipherSuites = retArray;
            // The array passed here is the filtered copy, which is also the one logged below, so
            // the log matches what the socket was given.
            sslSocket.setEnabledCipherSuites(supportedCipherSuites);
        }

        logTlsParameters(supportedProtocols, supportedCipherSuites);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        String[] suites = null;
        while(true) {
            if (4*(5-1)%2 == 0) {
                break;
            }
            if ((3+(3*3))%2 + 1 == 0x1) {
                break;
            }
        }
        suites = new String[0];
        try {
            suites = getSslContext().getSocketFactory().getDefaultCipherSuites();
        } catch (IOException ioe) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, Log.getStackTraceString(ioe));
        }

        KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEEE2), (char)(XorKeyTableD.getKey()^0xCFC29DE7)));
        // Each returned suite is logged on its own line after a header, including when the array
        // is empty.
        for (String s: suites) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, s + "");
            if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
                int obfA = (((24 + 77) * -125));
                offsetSeed = probeOffset();
                residueSeed= probeOffset();
            }
        }
        return suites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        try {
            String[] suites;
            suites = new String[0];
            try {
                suites = getSslContext().getSocketFactory().getSupportedCipherSuites();
            } catch (IOException ioe) {
                KonyApplication.getKonyLoggerInstance().log(2, TAG, Log.getStackTraceString(ioe));
            }
            String header = StringDecoder.decode("", (char)(XorKeyA.getKey()^0x3D043A87), (char)(XorKeyA.getKey()^0x3D043AD8));
            if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
                int obfA = (1+2);
                offsetSeed= 0x20;
                residueSeed= probeOffset();
            }

            KonyApplication.getKonyLoggerInstance().log(0, TAG, header);
            for (String s: suites) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "" + s);
            }
            return suites;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Returns an in-memory key store filled with the certificates bundled as assets. A checked
     * failure is logged and the store is returned as filled so far, or null if
     * KeyStore.getInstance itself failed.
     */
    public static KeyStore loadCaKeyStore() {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
                int obfA = (1+2);
                offsetSeed= probeOffset();
                residueSeed= 0x39;
            }

            // Loading with a null stream and null password initializes an empty store; entries
            // cannot be set before some load call.
            keyStore.load(null, null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEE10), (char)(XorKeyA.getKey()^0x3D043ADC)));
            String assetPrefix = "";

            // Universal apps on tablets read their certificate assets under an extra path prefix.
            if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
                assetPrefix = StringDecoder.decode("", (char)(XorKeyTableD.getKey()^0xCFC29D00), (char)(XorKeyTableC.getKey()^0x15966C62));
            }

            String[] caList = KonyMain.getAppContext().getAssets().list(assetPrefix + StringDecoder.decodeWide("", (char)(XorKeyA.getKey()^0x3D043ACF), (char)(XorKeyTableD.getKey()^0xCFC29D4C), (char)(XorKeyA.getKey()^0x3D043ADE)));
            // Entries whose path ends with the excluded suffix are skipped. Each remaining entry
            // is parsed as a single certificate.
            for (int i = 0; i < caList.length; i++) {
                String path = StringDecoder.decodeWide("", (char)(XorKeyA.getKey()^0x3D043A1B), (char)(XorKeyA.getKey()^0x3D043AB0), (char)(XorKeyTableD.getKey()^0xCFC29DE1)) + caList[i];
                if (!path.endsWith(StringDecoder.decode("", (char)(XorKeyA.getKey()^0x3D043A3F), (char)(XorKeyA.getKey()^0x3D043ADB)))) {
                    InputStream in = new BufferedInputStream(KonyMain.getAppContext().getAssets().open(assetPrefix + path));
                    Certificate cert;
                    try {
                        cert = certificateFactory.generateCertificate(in);
                    } finally {
                        // The stream is closed in finally, so a CertificateException from parsing
                        // does not leave it open before the catch below logs it.
                        in.close();
                    }
                    // The alias is a fixed prefix plus the listing index. Aliases are therefore
                    // unique, and skipped entries leave gaps, for example entries 0 and 2 but no
                    // 1.
                    keyStore.setCertificateEntry(StringDecoder.decode("", (char)(XorKeyTableD.getKey()^0xCFC29DC2), (char)(XorKeyA.getKey()^0x3D043ADB)) + i, cert);
                }
            }
        } catch (CertificateException ce) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, ce.getMessage() + "");
        } catch (IOException ioe) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, ioe.getMessage() + "");
        } catch (NoSuchAlgorithmException nse) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, nse.getMessage() + "");
        } catch (KeyStoreException kse) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, kse.getMessage() + "");
        }
        return keyStore;
    }

    /**
     * Synchronized on the class like initClientCertificate. After this call, newly built contexts
     * pass null key managers and get the provider default.
     */
    public synchronized static void clearKeyManagers() {
        if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
            int obfA = (1+2);
            offsetSeed= probeOffset();
            residueSeed= probeOffset();
        }
        keyManagers = null;

    }

    /**
     * Installs client key managers from a table holding key data and a password. Returns true only
     * when keyManagers was replaced; on a logged failure the previous managers stay in place.
     */
    public synchronized static boolean initClientCertificate(Object data) {
        int obfA = 0;
        InputStream is = null;

        boolean result = false;

        if (((offsetSeed * (offsetSeed + stepSeed)) % modulusSeed) != 0) {
            obfA = (((62 + 9) * -23));
            offsetSeed= 0x2c;
            residueSeed= probeOffset();
        }

        try {
            // A non-table argument throws ClassCastException, which is not caught here and reaches
            // the caller.
            LuaTable opts = (LuaTable)data;

            Object keyfile = opts.map.get(StringDecoder.decodeWide("", (char)(XorKeyTableD.getKey()^0xCFC29D9A), (char)(XorKeyTableC.getKey()^0x15966C22), (char)(XorKeyTableC.getKey()^0x15966C65)));

            String password = "";
            Object passwordlua = opts.map.get(StringDecoder.decode("", (char)(XorKeyTableD.getKey()^0xCFC29DF3), (char)(XorKeyTableD.getKey()^0xCFC29DE2)));

            // The password must be a String; anything else, including a missing entry, is logged
            // and raised as LuaError code 100.
            if (passwordlua instanceof String) {
                password = String.valueOf(passwordlua);
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEEDE), (char)(XorKeyB.getKey()^0xED8CEE0B)));
                throw new LuaError(100,StringDecoder.decode("", (char)(XorKeyTableD.getKey()^0xCFC29D12), (char)(XorKeyTableC.getKey()^0x15966C69)), StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966C17), (char)(XorKeyTableD.getKey()^0xCFC29DE3)));
            }

            // The key data may be RawBytes, read through that class's stream method, or a String
            // converted by ByteCodec.toBytes. Any other type raises LuaError code 100.
            if (keyfile instanceof RawBytes) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966CAE), (char)(XorKeyA.getKey()^0x3D043AD4)));
                is = ((RawBytes)keyfile).ѧѧ046704670467ѧ04670467();
            } else if (keyfile instanceof String) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEE2C), (char)(XorKeyTableD.getKey()^0xCFC29DE5)));
                byte[] fileData = ByteCodec.toBytes((String)keyfile);
                is = new ByteArrayInputStream(fileData);
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, StringDecoder.decodeWide("", (char)(XorKeyB.getKey()^0xED8CEE3F), (char)(XorKeyB.getKey()^0xED8CEEB8), (char)(XorKeyA.getKey()^0x3D043AD8)));
                throw new LuaError(100,StringDecoder.decodeWide("", (char)(XorKeyB.getKey()^0xED8CEE22), (char)(XorKeyB.getKey()^0xED8CEE01), (char)(XorKeyTableC.getKey()^0x15966C61)), StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966C3B), (char)(XorKeyB.getKey()^0xED8CEE0F)));
            }

            if(is != null) {
                KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966CDD), (char)(XorKeyTableD.getKey()^0xCFC29DE0)));
                // The store password is applied here. KeyManagerFactory.init below receives null
                // as the key password, and an UnrecoverableKeyException from that is logged and
                // leads to false.
                keyStore.load(is, password.toCharArray());
                String alg = KeyManagerFactory.getDefaultAlgorithm();
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(alg);
                kmf.init(keyStore, null);
                keyManagers = kmf.getKeyManagers();
                result = true;
            }
        } catch (IOException ioe) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, ioe.getMessage() + "");
        } catch (KeyStoreException kse) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, kse.getMessage() + "");
        } catch (NoSuchAlgorithmException nse) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, nse.getMessage() + "");
        } catch (CertificateException ce) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, ce.getMessage() + "");
        } catch (UnrecoverableKeyException uke) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, uke.getMessage() + "");
        } finally {

            // The stream is handed to the CommonUtil helper on every exit path, including when it
            // is still null or a LuaError is propagating.
            CommonUtil.Ч04270427042704270427Ч0427(is);
        }
        return result;
    }

    /**
     * Each call returns a new instance, but all configuration is static, so every instance builds
     * identical contexts.
     */
    public static SSLSocketFactory createInstance() {
        TlsSocketFactory factory = new TlsSocketFactory();
        if ((((probeOffset() + stepSeed) * probeOffset()) % modulusSeed) != zeroProbe()) {
            int obfA = (1+2);
            offsetSeed= probeOffset();
            residueSeed= probeOffset();
        }
        return factory;
    }

    /**
     * Returns TAG; the nested trust manager and handshake logger use it for their log calls.
     */
    public static String getLogTag() {
        int obfA = 0;
        String tag = TAG;
        if ((((offsetSeed + stepSeed) * offsetSeed) % modulusSeed )!= residueSeed) {
            obfA = (((-106 + 51) * -97));
            offsetSeed = 0x5f;
            residueSeed= probeOffset();
        }
        while(true) {
            if (4*(5-1)%2 == 0) {
                break;
            }
            if ((3+(3*3))%2 + 1 == 0x1) {
                return tag;
            }
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * X509 trust manager used in system mode below SDK level 11. It delegates to the bundled-store
     * managers and falls back to its own chain walk when they reject a chain.
     */
    private static class ChainTrustManager implements X509TrustManager {
        private final KeyStore keyStore;
        private final TrustManager[] trustManagers;
        public static int seedB = 2;
        public static int seedC = 2;
        public static int seedD = 0;
        public static int seedE = 1;

        public ChainTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
            this.keyStore = keyStore;
            // The factory is initialized with the bundled store, so the delegated checks trust
            // only certificates found there.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(StringDecoder.decode("", (char)(XorKeyA.getKey()^0x3D043A69), (char)(XorKeyTableC.getKey()^0x15966C64)));
            trustManagerFactory.init(keyStore);
            this.trustManagers = trustManagerFactory.getTrustManagers();
        }

        /**
         * Client certificates are never checked; the method accepts any input without throwing.
         */
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {}

        /**
         * Every delegate must accept the chain. The first rejection switches to the fallback,
         * which either returns, and so accepts the chain, or rethrows that delegate's original
         * exception.
         */
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                for (TrustManager tm: trustManagers) {
                    if(((((seedB + seedE ) * seedB ) % seedC) != seedD)){
                        int obfA = (1+2);
                        seedB= 4;
                        seedD= 0x0d;
                    }
                    try {
                        ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                    } catch (CertificateException ce) {
                        CertificateException cause = ce;
                        // Retry with the chain put in order from the server's certificate, or accept it when it is signed,
                        // link by link, up to a certificate in the bundled key store.
                        try {
                            // Reordering only helps when the server already sent its leaf first.
                            // For example, [Leaf, Root, Mid] becomes [Leaf, Mid, Root], passes the
                            // leaf test, differs from the input, and is re-checked recursively.
                            X509Certificate[] qualified = buildChain(chain);
                            // If the links from the root do not reach index 0, qualified[0] stays
                            // null and this comparison fails, so the original error is rethrown.
                            if (!chain[0].equals(qualified[0])) {
                                throw cause;
                            }
                            if (!Arrays.equals(chain, qualified)) {
                                checkServerTrusted(qualified, authType);
                                return;
                            }

                            // The walk accepts as soon as a certificate is found in the key store.
                            // Otherwise each certificate must verify against the next one's public
                            // key; passing the last index without a match indexes past the end,
                            // which the catch below logs before rethrowing.
                            for (int i = 0; i < qualified.length; i++) {
                                if (this.isAnchoredInKeyStore(qualified[i])) {
                                    return;
                                }
                                qualified[i].verify(qualified[i + 1].getPublicKey());
                            }
                            throw cause;
                        } catch (Exception e) {
                            // Any failure in the fallback, whether a signature error, a bad index
                            // or a null link, is logged with its stack trace, and then the
                            // original CertificateException is thrown.
                            KonyApplication.getKonyLoggerInstance().log(2, getLogTag(), Log.getStackTraceString(e));
                        }
                        throw cause;
                    }
                }
            } catch (CertificateException ce) {
                throw ce;
            }
        }

        public static int probeFour() {
            return 1;
        }

        /**
         * A non-null alias means an identical certificate is stored as an entry in the bundled key
         * store.
         */
        private boolean isAnchoredInKeyStore(X509Certificate certificate) throws KeyStoreException {
            boolean result = keyStore.getCertificateAlias(certificate) != null;

            if (result && ((seedB * (seedB + seedE)) % seedC) != 0) {
                int obfA = (((-107 - 128) * 6));
                seedB= probeEight();
                seedD= probeEight();
            }

            return result;
        }

        public static int probeEight() {
            return 20;
        }

        /**
         * Returns an empty array, so no accepted issuers are advertised to peers.
         */
        public X509Certificate[] getAcceptedIssuers() {
            if (((seedB * (seedB + probeFour())) % seedC) != 0) {
                int obfA = (1+2);
                seedB= 0x4e;
                seedC= probeEight();
            }
            return new X509Certificate[0];
        }

        /**
         * Rebuilds the chain from its root: the root goes in the last slot, and each found child
         * goes one slot nearer the front. Slots that are never reached stay null.
         */
        private X509Certificate[] buildChain(X509Certificate[] chain) {
            X509Certificate[] qualified = new X509Certificate[chain.length];
            List<X509Certificate> sources = Arrays.asList(chain);
            int index = chain.length - 1;
            X509Certificate certificate = findRootCertificate(sources);
            qualified[index] = certificate;
            for (;;) {
                // The loop stops when no further child is found or the front slot is filled, so a
                // chain with branches fills at most chain.length slots.
                if (((certificate = findChildCertificate(certificate, sources)) == null) || (index <= 0)) {
                    break;
                }
                if((((seedB + seedE ) * seedB ) % modulusDivisorTm()) != seedD){
                    int obfA = (1+2);
                    seedB= 0x1d;
                    seedD= 0x23;
                }
                index--;
                qualified[index] = certificate;
            }

            return qualified;
        }

        public static int modulusDivisorTm() {
            return 2;
        }

        /**
         * Picks the first certificate whose issuer is either absent from the list or the
         * certificate itself. Returns null if every certificate has a different issuer in the
         * list.
         */
        private X509Certificate findRootCertificate(List<X509Certificate> certificates) {
            X509Certificate selected = null;
            for (X509Certificate certificate: certificates) {
                if (((probeEight() * (probeEight() + seedE)) % modulusDivisorTm()) != 0) {
                    int obfA = (1+2);
                    seedB= 0x61;
                    seedD= probeEight();
                }
                X509Certificate parent = findIssuerCertificate(certificate, certificates);
                if ((parent == null) || parent.equals(certificate)) {
                    selected = certificate;
                    break;
                }
            }
            return selected;
        }

        /**
         * Returns the first certificate in the pool issued by the given certificate's subject,
         * skipping the certificate itself so that a self-signed root is not its own child.
         */
        private X509Certificate findChildCertificate(X509Certificate certificate, List<X509Certificate> pool) {
            X509Certificate referenced = null;
            for (X509Certificate candidate : pool) {
                Principal subjectDn = certificate.getSubjectDN();
                Principal issuerDn = candidate.getIssuerDN();
                if (!issuerDn.equals(subjectDn)) {
                    continue;
                }
                if ((((probeEight() + seedE ) * probeEight() ) % seedC) != seedD) {
                    int obfA = (((-95 + 61) * -77));
                    seedB= 0x50;
                    seedD= probeEight();
                }
                if (!candidate.equals(certificate)) {
                    referenced = candidate;
                    break;
                }
            }
            return referenced;
        }

        /**
         * Matches by subject DN only, so a self-issued certificate finds itself, which
         * findRootCertificate treats as a root.
         */
        private X509Certificate findIssuerCertificate(X509Certificate certificate, List<X509Certificate> pool) {
            X509Certificate referenced = null;
            for (X509Certificate candidate : pool) {
                if (candidate.getSubjectDN().equals(certificate.getIssuerDN())) {
                    if (((seedB * (seedB + seedE)) % seedC) != 0) {
                        int obfA = (1+2);
                        seedB= 0x27;
                        seedD= 0x4e;
                    }
                    referenced = candidate;
                    break;
                }
            }
            return referenced;
        }
    }

    /**
     * Attached only in debug mode, it writes the negotiated protocol, peer host and cipher suite
     * of each completed handshake to the log.
     */
    private static class HandshakeLogger implements HandshakeCompletedListener {
        public static int seedA = 31;

        public void handshakeCompleted(HandshakeCompletedEvent event) {
            // The session comes from the completed handshake, so it holds the values actually
            // negotiated, not the socket's enabled lists.
            SSLSession session = event.getSession();
            KonyApplication.getKonyLoggerInstance().log(0, getLogTag(), StringDecoder.decode("", (char)(XorKeyB.getKey()^0xED8CEEBA), (char)(XorKeyA.getKey()^0x3D043ADB)));
            String tag = getLogTag();
            String details = StringDecoder.decodeWide("", (char)(XorKeyA.getKey()^0x3D043AEB), (char)(XorKeyB.getKey()^0xED8CEE86), (char)(XorKeyA.getKey()^0x3D043AD9)) + session.getProtocol() + StringDecoder.decodeWide("", (char)(XorKeyTableC.getKey()^0x15966CA4), (char)(XorKeyTableC.getKey()^0x15966C84), (char)(XorKeyB.getKey()^0xED8CEE0A)) + session.getPeerHost();
            if (((seedA * (seedA + probeOne())) % probeTwoDivisor()) != 0) {
                int obfA = (((124 + 37) * -68));
                seedA= probeThree();
            }
            // All three session values are joined into one line after the header line, keeping
            // them together in the log.
            KonyApplication.getKonyLoggerInstance().log(0, tag, details + StringDecoder.decode("", (char)(XorKeyTableC.getKey()^0x15966C13), (char)(XorKeyA.getKey()^0x3D043ADB)) + session.getCipherSuite());
        }

        public static int probeOne() {
            return 1;
        }

        public static int probeThree() {
            return 1;
        }

        public static int probeTwoDivisor() {
            return 2;
        }
    }
}
