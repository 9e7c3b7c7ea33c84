/*
 * Checks that UpdateChecker.check fetches the update description once over HTTPS and hands the
 * same parsed result to every caller, including one that asks after the fetch has finished. The
 * test makes a key pair for the update host with the JDK's keytool and serves TLS with it from a
 * thread that answers proxy CONNECT requests on a loopback socket. The thread records the first
 * line of each CONNECT and of each tunnelled request, so a single recorded entry shows a single
 * fetch.
 */
package ir.solvonix.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.solvonix.TestSupport;
import ir.solvonix.Utils.UpdateChecker;

/**
 * UpdateChecker.check against an update stand-in on this machine. The JVM's settings point at it
 * (https.proxyHost: a local proxy that answers CONNECT and itself serves TLS for the update host; a
 * trust store with that host's certificate), so the checker's URL is left as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * Three key: value lines for the checker to read, then a line without a colon that it has to
     * skip.
     */
    private static final String BODY = "version: 9.9.9\ndec: نسخه تازه\nurl: https://updates.example/app.apk\nnoise\n";

    @Test
    public void fetchesOnceAndHandsOneResultToEveryCaller() throws Exception {
        File store = new File("target/update-stand-in.p12");
        // keytool refuses to add an alias that already exists in the store, so a file left over
        // from an earlier run is deleted first.
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "update", "-keyalg", "RSA", "-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret")
                .inheritIO().start();
        // A nonzero exit means no key was made; the test stops here rather than failing later in
        // the TLS handshake.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given, because this context acts as the server side and needs no
        // trust managers of its own.
        tls.init(kmf.getKeyManagers(), null, null);

        // The list is written by the server thread and read by the test thread, hence a
        // copy-on-write list.
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port, which is read back below for https.proxyPort; binding to
        // loopback keeps the socket local.
        ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread standIn = new Thread(() -> {
            // Closing the server socket in finally makes accept throw, the exception is swallowed,
            // and then this check ends the loop.
            while (!proxy.isClosed()) {
                try (Socket plain = proxy.accept()) {
                    String connect = readHead(plain.getInputStream());
                    // Answering the CONNECT lets the client start its TLS handshake over the same
                    // socket.
                    plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // Wraps the accepted socket with autoClose false; the try-with-resources
                    // closes the plain socket when this exchange ends.
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(plain, "updates.example", 443, false);
                    ssl.setUseClientMode(false);
                    // Keeps only the two request lines, joined by a bar, for example the CONNECT
                    // line followed by the GET line.
                    requests.add(connect.split("\r\n")[0] + " | " + readHead(ssl.getInputStream()).split("\r\n")[0]);
                    byte[] body = BODY.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = ssl.getOutputStream();
                    // Content-Length is the UTF-8 byte count, not the character count, because the
                    // description is not ASCII.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                    ssl.close();
                } catch (Exception ignored) {
                }
            }
        });
        standIn.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        try {
            UpdateChecker.UpdateInfo[] got = new UpdateChecker.UpdateInfo[3];
            // Both calls are made before any result exists, so both callbacks must receive the
            // same object from one fetch.
            UpdateChecker.check(info -> got[0] = info);
            UpdateChecker.check(info -> got[1] = info);
            TestSupport.waitUntil(() -> got[0] != null && got[1] != null);
            UpdateChecker.check(info -> got[2] = info); // already fetched: answered at once
            assertSame(got[0], got[1]);
            assertSame(got[0], got[2]);
            assertEquals("9.9.9", got[0].version);
            assertEquals("نسخه تازه", got[0].description);
            assertEquals("https://updates.example/app.apk", got[0].downloadUrl);
            // Exactly one tunnel and one GET, for the path of UPDATE_INFO_URL.
            assertEquals(List.of("CONNECT updates.example:443 HTTP/1.1 | GET " + new URL(UpdateChecker.UPDATE_INFO_URL).getPath() + " HTTP/1.1"), requests);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            proxy.close();
        }
    }

    /**
     * Reads one byte at a time until the head ends with a blank line or the stream ends, so no
     * body byte is consumed. Each byte becomes one char, which suits the ASCII head lines.
     */
    private static String readHead(InputStream in) throws Exception {
        StringBuilder head = new StringBuilder();
        int c;
        while (!head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1) head.append((char) c);
        return head.toString();
    }
}
