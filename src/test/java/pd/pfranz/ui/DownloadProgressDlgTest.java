/*
 * Runs DownloadProgressDlg against sources on this machine: an HTTP server inside the test, a
 * file: URL, a missing file and a socket that never answers. The constructor blocks until the
 * download ends or is cancelled, then getStatus and getMessage report the outcome. Each outcome
 * must also reach the DoneNotifier exactly once, and the shared notifier records it in told. A
 * null destination keeps the bytes in memory, and a path with the following flag true writes a
 * gzip file.
 */
package pd.pfranz.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import pd.TestSupport;

public class DownloadProgressDlgTest {
    /**
     * JUnit makes a fresh instance for every test, so this list starts empty each time.
     */
    final List<Integer> told = new ArrayList<>();
    /**
     * Records only the state and ignores the message.
     */
    final DownloadProgressDlg.DoneNotifier notifier = (state, msg) -> told.add(state);

    @After
    public void close() throws Exception {
        TestSupport.disposeWindows();
    }

    /**
     * 3000 numbered lines, read back through GZIPInputStream to prove the compressed file holds
     * exactly this text.
     */
    static String content() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            sb.append("line ").append(i).append('\n');
        }
        return sb.toString();
    }

    @Test(timeout = 20000)
    public void downloadsToBytes() throws Exception {
        // 30 << 20 is 31457280 bytes. Each byte holds i / 7, so the values come in runs of seven
        // and a shifted or dropped block would not match.
        byte[] data = new byte[30 << 20];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i / 7);
        }
        // a server on this machine that answers once the dialog shows
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The handler polls every 20 ms (20_000_000 ns) on the server's thread until a
            // DownloadProgressDlg is showing.
            while (TestSupport.showing(DownloadProgressDlg.class) == null) {
                LockSupport.parkNanos(20_000_000);
            }
            // The content length is exact and equals the expected size passed to the dialog.
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        server.start();
        // the bytes are there when the notifier hears of completion
        byte[][] heard = new byte[1][];
        // The bytes are read from the showing dialog inside the notifier, because dlg is only
        // assigned after the constructor returns.
        DownloadProgressDlg dlg = new DownloadProgressDlg(null, "Download", true,
            "http://localhost:" + server.getAddress().getPort() + "/", null, false, data.length, (state, msg) -> {
                told.add(state);
                heard[0] = TestSupport.showing(DownloadProgressDlg.class).getBytes();
            });
        // Stops with no delay once the download is over, since the constructor has already
        // returned.
        server.stop(0);
        assertEquals(DownloadProgressDlg.DONE_COMPLETED, dlg.getStatus());
        assertEquals(List.of(DownloadProgressDlg.DONE_COMPLETED), told);
        assertArrayEquals(data, heard[0]);
    }

    @Test(timeout = 20000)
    public void downloadsToACompressedFileWithoutASize() throws Exception {
        String text = content();
        File src = TestSupport.write(text);
        File dest = TestSupport.temp(".gz");
        // A size of 0 gives the dialog no expected length.
        DownloadProgressDlg dlg = new DownloadProgressDlg(null, "Download", true, src.toURI().toString(),
            dest.getPath(), true, 0, notifier);
        assertEquals(DownloadProgressDlg.DONE_COMPLETED, dlg.getStatus());
        assertEquals(List.of(DownloadProgressDlg.DONE_COMPLETED), told);
        assertArrayEquals(text.getBytes(), new GZIPInputStream(new FileInputStream(dest)).readAllBytes());
    }

    @Test(timeout = 20000)
    public void missingFileIsAnError() throws Exception {
        DownloadProgressDlg dlg = new DownloadProgressDlg(null, "Download", true, "file:/no/such/file", null,
            false, 100, notifier);
        assertEquals(DownloadProgressDlg.DONE_ERROR, dlg.getStatus());
        assertEquals(List.of(DownloadProgressDlg.DONE_ERROR), told);
        // The message must name the exception, and it is also shown as the failure text.
        assertTrue(dlg.getMessage(), dlg.getMessage().contains("FileNotFoundException"));
    }

    @Test(timeout = 20000)
    public void cancelStopsWaiting() throws Exception {
        // the Cancel button, then the window's close box
        for (Consumer<DownloadProgressDlg> user : List.<Consumer<DownloadProgressDlg>>of(
                dlg -> TestSupport.find(dlg, javax.swing.JButton.class).doClick(),
                dlg -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)))) {
            // a server on this machine that accepts and never answers
            try (ServerSocket server = new ServerSocket(0)) {
                // The callback clicks the first JButton it finds, which is taken as Cancel, or
                // sends the close-box event.
                TestSupport.whenShown(DownloadProgressDlg.class, user);
                DownloadProgressDlg dlg = new DownloadProgressDlg(null, "Download", true,
                    "http://localhost:" + server.getLocalPort() + "/", null, false, 100, notifier);
                assertTrue(dlg.isCancelled());
                assertEquals(DownloadProgressDlg.DONE_CANCELLED, dlg.getStatus());
            }
        }
        // the download's late error is not heard
        Thread.sleep(500);
        TestSupport.flushEvents();
        assertEquals(List.of(DownloadProgressDlg.DONE_CANCELLED, DownloadProgressDlg.DONE_CANCELLED), told);
    }
}
