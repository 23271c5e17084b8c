package com.garberen.arduinobluetooth;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Answers the app's https fetches in place of the config server, which can't be had: with the
 * given XML, or with a failure when there is none. The JVM takes one such factory; the XML is kept
 * in a system property, which every sandbox's copy of this class reads.
 */
final class ConfigServer {

    private static final String SERVED = "test.config.xml";

    /** The config XML that the server would serve: its stand-in in stubs/. */
    static String stub() throws IOException {
        return Files.readString(Path.of("stubs/config.xml"));
    }

    static void serve(String xml) {
        if (xml == null)
            System.clearProperty(SERVED);
        else
            System.setProperty(SERVED, xml);
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new HttpURLConnection(url) {
                        @Override
                        public InputStream getInputStream() throws IOException {
                            String served = System.getProperty(SERVED);
                            if (served == null)
                                throw new IOException("config server unreachable");
                            return new ByteArrayInputStream(served.getBytes(StandardCharsets.UTF_8));
                        }

                        @Override
                        public void connect() {
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }
                    };
                }
            } : null);
        } catch (Error alreadySet) {
            // an earlier test set it
        }
    }
}
