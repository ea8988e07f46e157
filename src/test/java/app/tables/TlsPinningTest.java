package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** TLS and pinning against an HTTPS server on this machine with a certificate made for the test. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TlsPinningTest {
    /**
     * KEY_FILE and PASSWORD are built at run time by StringDecoder and serve as the keys of the
     * option table given to initClientCertificate.
     */
    private static final String KEY_FILE = StringDecoder.decodeWide("", (char) (XorKeyTableD.getKey() ^ 0xCFC29D9A), (char) (XorKeyTableC.getKey() ^ 0x15966C22), (char) (XorKeyTableC.getKey() ^ 0x15966C65));
    private static final String PASSWORD = StringDecoder.decode("", (char) (XorKeyTableD.getKey() ^ 0xCFC29DF3), (char) (XorKeyTableD.getKey() ^ 0xCFC29DE2));
    /**
     * keytool writes the store with this password, and KeyStore.load and KeyManagerFactory.init
     * must be given the same one; the client-certificate test also passes it as the password
     * entry.
     */
    private static final char[] SECRET = "secret".toCharArray();

    /**
     * startServer fills these three fields once, and every test reads them.
     */
    private static byte[] keyFile;
    private static KeyStore keys;
    private static SSLServerSocket server;

    /** A key pair with a certificate for the name localhost only, and a server on 127.0.0.1 using it. */
    @BeforeClass
    public static void startServer() throws Exception {
        // A fresh temporary directory each run, so keytool -genkeypair never meets an existing
        // store or alias.
        File store = Files.createTempDirectory("tls").resolve("server.p12").toFile();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(SECRET),
                "-alias", "server", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2").inheritIO().start();
        // A nonzero keytool exit means no store was written, so the class stops here rather than
        // at the less clear load below.
        assertEquals(0, keytool.waitFor());
        store.deleteOnExit();
        keyFile = Files.readAllBytes(store.toPath());
        keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, SECRET);
        }
        // Names the JDK's SunJSSE provider explicitly instead of taking whichever provider is
        // listed first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, SECRET);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        // Only key managers are given, so the server presents the test certificate; the other
        // arguments take the provider defaults.
        context.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the system choose a free port, which the tests read back through
        // getLocalPort; the socket is bound to the loopback address only.
        server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                    // The TLS handshake happens on the first read, so a client that rejects the
                    // certificate shows up here as an IOException. The loop consumes header lines
                    // up to the blank line or end of stream, so the reply is sent only after the
                    // whole request; the lines are discarded.
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    // Content-Length 0 and Connection: close let the client finish reading once
                    // try-with-resources closes the socket.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException refusedOrClosed) {
                    // a client that refused the certificate, or the server closed after the tests
                }
            }
        });
        // Daemon, so the thread blocked in accept never keeps the JVM alive after the tests.
        serving.setDaemon(true);
        serving.start();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        // Closing makes the pending accept throw; the loop catches that, sees isClosed and ends.
        server.close();
    }

    /** A connection to the server by its address, trusting the test certificate. */
    private static HttpsURLConnection connection() throws Exception {
        // Trusts the same KeyStore the server uses, so the certificate chain is accepted and only
        // the hostname check can refuse the connection.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        URL url = new URL("https://127.0.0.1:" + server.getLocalPort() + "/");
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        // Sets the socket factory on this connection only, so HttpsURLConnection's defaults stay
        // unchanged for the other tests.
        connection.setSSLSocketFactory(context.getSocketFactory());
        return connection;
    }

    @Test
    public void hostnameCheckTurnedOffAcceptsACertificateForAnotherName() throws Exception {
        HttpsURLConnection checked = connection();
        TlsSocketFactory.applyHostnameVerifier(checked);
        try {
            // With the default verifier in place, the handshake fails because the certificate
            // names localhost, not 127.0.0.1.
            checked.getResponseCode();
            fail("the certificate names localhost, not 127.0.0.1");
        } catch (IOException expected) {
        }
        // The flag is passed as a script-style argument array.
        TlsSocketFactory.setHostnameVerifierEnabled(new Object[] {false});
        try {
            HttpsURLConnection unchecked = connection();
            TlsSocketFactory.applyHostnameVerifier(unchecked);
            assertEquals(200, unchecked.getResponseCode());
        } finally {
            // Restored in finally, so a failed assertion cannot leave later tests with the
            // hostname check turned off.
            TlsSocketFactory.setHostnameVerifierEnabled(new Object[] {true});
        }
    }

    /** The TLS protocol name of the factory's SSLContext is a hidden string. */
    @Test
    public void socketsStopAtTheHiddenProtocolName() {
        try {
            // The factory's SSLContext cannot be built, so createSocket fails with an IOException
            // whose message mentions SSLContext.
            TlsSocketFactory.createInstance().createSocket("127.0.0.1", server.getLocalPort());
            fail("no socket without the protocol name");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("SSLContext"));
        }
        // The same missing context leaves the factory with no cipher suites.
        assertEquals(0, TlsSocketFactory.createInstance().getSupportedCipherSuites().length);
    }

    @Test
    public void clientCertificateChecksItsTableThenStopsAtTheHiddenKeyStoreType() throws Exception {
        LuaTable options = new LuaTable();
        options.setTable(KEY_FILE, Base64.encodeToString(keyFile, Base64.DEFAULT));
        // A Base64 key file with no password entry is refused with LuaError code 100.
        assertEquals(100, luaErrorCode(options));
        options.setTable(PASSWORD, new String(SECRET));
        // Once the password is present, both the Base64 string and the RawBytes form get past the
        // argument checks and return false.
        assertFalse(TlsSocketFactory.initClientCertificate(options));
        options.setTable(KEY_FILE, new RawBytes(keyFile));
        assertFalse(TlsSocketFactory.initClientCertificate(options));
        options.setTable(KEY_FILE, 5.0);
        // A number as the key file is refused with code 100 again, even with the password present.
        assertEquals(100, luaErrorCode(options));
    }

    /**
     * Returns the code of the LuaError that initClientCertificate throws. fail raises an
     * AssertionError, which the LuaError catch does not take, so a call that returns normally
     * fails the test. The return 0 only satisfies the compiler.
     */
    private static int luaErrorCode(LuaTable options) {
        try {
            TlsSocketFactory.initClientCertificate(options);
            fail("no LuaError");
            return 0;
        } catch (LuaError e) {
            return e.getCode();
        }
    }

    /** The bundled CA store stops at the hidden certificate type: it stays empty. */
    @Test
    public void settingsAndPinsStopAtHiddenNames() throws Exception {
        // loadCaKeyStore still returns a KeyStore, but one with no entries.
        assertEquals(0, TlsSocketFactory.loadCaKeyStore().size());
        // Loading the SSL settings, loading the pinning configuration and constructing a
        // CertificatePinner each end in ClassNotFoundException; pinning then reports itself turned
        // off.
        assertThrows(ClassNotFoundException.class, TlsSocketFactory::loadSslProperties);
        assertThrows(ClassNotFoundException.class, CertificatePinner::loadPinningConfig);
        assertThrows(ClassNotFoundException.class, CertificatePinner::new);
        assertFalse(CertificatePinner.isPinningEnabled());
    }

    private interface Job {
        void run() throws Exception;
    }

    /**
     * fail throws an AssertionError, which is an Error rather than an Exception, so it passes
     * through the catch. An exception of the wrong type fails assertTrue, with its toString as the
     * message.
     */
    private static void assertThrows(Class<? extends Exception> type, Job job) {
        try {
            job.run();
            fail("no " + type.getSimpleName());
        } catch (Exception e) {
            assertTrue(String.valueOf(e), type.isInstance(e));
        }
    }
}
