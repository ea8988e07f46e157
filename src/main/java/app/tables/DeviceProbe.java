package app.tables;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/** What TlsSocketFactory asks of the device. */
public final class DeviceProbe {
    private DeviceProbe() {
    }

    public static final class Checks {
        private Checks() {
        }

        /** True when the device enables fewer TLS protocols by default than it supports. */
        public static boolean detect() {
            try {
                SSLContext context = SSLContext.getDefault();
                return context.getDefaultSSLParameters().getProtocols().length
                        < context.getSupportedSSLParameters().getProtocols().length;
            } catch (NoSuchAlgorithmException e) {
                return false;
            }
        }
    }
}
