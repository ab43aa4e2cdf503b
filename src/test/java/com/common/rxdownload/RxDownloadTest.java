/*
 * Runs RxDownload end to end against a JDK HttpServer on loopback that serves one fixed image.
 * Status events for a URL are subscribed before the service download starts, so the list holds
 * every event from the first one. await then runs the main looper until the newest event carries a
 * given flag. A single test goes through a download, its deletion, and a download of a path the
 * server answers with 404, in that order, all with the same instance.
 */
package com.common.rxdownload;

import android.os.Environment;

import com.common.rxdownload.entity.DownloadEvent;
import com.evveno.osp.n.testing.Backend;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.functions.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * A splash or welcome image, or a document, is downloaded in the background: its status goes
 * NORMAL, WAITING, STARTED (progress), then COMPLETED, whose sizes alone are equal (the screens
 * mark the record downloaded on that). The file lands in the public Downloads folder under the
 * name given; deleting the download removes it and sets the status back to NORMAL. A file the
 * server doesn't have ends FAILED.
 */
@RunWith(RobolectricTestRunner.class)
public class RxDownloadTest {
    private HttpServer mServer;
    /**
     * 204800 bytes; the completed event's total size must equal this.
     */
    private final byte[] mImage = new byte[200 * 1024];

    @Before
    public void startServer() throws Exception {
        // A fixed seed gives the same bytes on every run, and the byte-for-byte comparison later
        // catches any dropped or reordered chunk.
        new Random(1).nextBytes(mImage);
        // Port 0 lets the system pick a free port, which getAddress() reads back when the URL is
        // built.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            // Only this exact path exists; any other, such as /images/missing.png, gets 404.
            boolean found = exchange.getRequestURI().getPath().equals("/images/welcome.png");
            // For 404, the length -1 means no body is sent; for 200, the fixed length sets
            // Content-Length to 204800.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? mImage.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(mImage);
                }
            }
        });
        mServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    @Test
    public void downloadReportsStatusAndDeletes() throws Exception {
        String base = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/images/";
        String url = base + "welcome.png";
        RxDownload rxDownload = RxDownload.getInstance(RuntimeEnvironment.getApplication());
        List<DownloadEvent> events = new ArrayList<>();
        // Subscribing before serviceDownload means the first recorded events are the initial ones,
        // which the index checks below depend on.
        rxDownload.receiveDownloadStatus(url).subscribe(collect(events));

        rxDownload.serviceDownload(url, "welcome.png").subscribe();
        await(events, 9995);

        assertEquals(9990, events.get(0).getFlag());
        assertEquals(9991, events.get(1).getFlag());
        assertEquals(9992, events.get(2).getFlag());
        DownloadEvent last = events.get(events.size() - 1);
        assertEquals(mImage.length, last.getDownloadStatus().getTotalSize());
        // Every event but the last must report a download size different from the total, so the
        // completed event is the only one where the two match.
        for (DownloadEvent event : events.subList(0, events.size() - 1)) {
            assertNotEquals(event.getDownloadStatus().getDownloadSize(), event.getDownloadStatus().getTotalSize());
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "welcome.png");
        assertArrayEquals(mImage, Files.readAllBytes(file.toPath()));
        // The first real file for the URL is the one saved in public Downloads under the given
        // name.
        assertEquals(file, rxDownload.getRealFiles(url)[0]);

        // Passing true also removes the file. The wait is for 9990, the same flag the first event
        // carried, so the status goes back to its starting value.
        rxDownload.deleteServiceDownload(url, true).subscribe();
        await(events, 9990);
        assertFalse(file.exists());
        assertNull(rxDownload.getRealFiles(url));

        String missing = base + "missing.png";
        // A separate list keeps the 404 download's events apart from the first URL's; the test
        // ends once the newest of them is 9996.
        List<DownloadEvent> failed = new ArrayList<>();
        rxDownload.receiveDownloadStatus(missing).subscribe(collect(failed));
        rxDownload.serviceDownload(missing, "missing.png").subscribe();
        await(failed, 9996);
    }

    private static Consumer<DownloadEvent> collect(List<DownloadEvent> events) {
        return events::add;
    }

    /** Runs the main looper until the last event has flag. */
    private static void await(List<DownloadEvent> events, int flag) throws Exception {
        // Only the newest event is checked, so the first 9990 in the list cannot end the later
        // wait for 9990 after deletion.
        Backend.idleUntil(() -> !events.isEmpty() && events.get(events.size() - 1).getFlag() == flag);
    }
}
