/*
 * Runs a small HTTP server on a free loopback port and sends requests to it through the app's
 * Volley queue. The tests check the headers that PicasaRequest adds, that a JSON body reaches the
 * success listener and that a 500 status reaches the error listener. The server's handler writes
 * the latest request headers into a shared field, so send must return before any test reads them.
 * A third test lays out a RecyclerView with PhotoAdapter and expects one cell per photo.
 * Robolectric does not run the main looper by itself, so callbacks are delivered by idling it by
 * hand.
 */
package com.telreDex.GalleryPhotoVideo.GooglePhotos;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.telreDex.GalleryPhotoVideo.GooglePhotos.model.Photo;
import com.telreDex.GalleryPhotoVideo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePhotosTest {
    /**
     * Created fresh in startServer before each test and stopped in stopServer after it.
     */
    private HttpServer server;
    /**
     * Headers of the most recent request, written on the server's thread by the handler. They are
     * read only after send has seen an answer.
     */
    private Headers received;
    /**
     * Holds either the JSONObject passed to the success listener or the VolleyError passed to the
     * error listener. It stays null until one of them runs, and send polls for that.
     */
    private Object answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which send reads back through getAddress. A
        // backlog of 0 selects the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path: '/fail' answers 500 and any other path answers 200, both
        // with the same JSON body.
        server.createContext("/", exchange -> {
            received = exchange.getRequestHeaders();
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            byte[] body = "{\"feed\":\"photos\"}".getBytes(StandardCharsets.UTF_8);
            // Compression needs the header to equal 'gzip' exactly. A list such as 'gzip, deflate'
            // gets the plain bytes.
            if ("gzip".equals(received.getFirst("Accept-Encoding"))) {
                // A server that honours the header answers compressed.
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                // Closing the GZIP stream at the end of the try block writes its trailer. Reading
                // zipped before that would give a truncated body.
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                    out.write(body);
                }
                body = zipped.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // The length given is that of the bytes actually written, compressed or not, so the
            // client reads the whole body and no more.
            exchange.sendResponseHeaders(fail ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A zero delay frees the port at once, before the next test makes a new server.
        server.stop(0);
    }

    /**
     * Queues one request to the local server and blocks until a listener has set answer. It polls
     * at most 200 times at 50 ms each, about 10 seconds, and fails through assertNotNull if
     * neither listener ran.
     */
    private void send(String path) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        Volley.getInstance().addToRequestQueue(RuntimeEnvironment.getApplication(), new PicasaRequest("token123", url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        answer = response;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        answer = error;
                    }
                }));
        // Volley hands listener calls to the main looper. Each round sleeps so the network thread
        // can finish, then idles the looper to run any delivery waiting there.
        for (int i = 0; i < 200 && answer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer);
    }

    @Test
    public void aRequestCarriesTheAuthHeadersAndDeliversTheJsonAnswer() throws Exception {
        send("/feed");
        // The token passed to the request in send, token123, is expected to appear inside the
        // Authorization header.
        assertEquals("GoogleLogin auth=token123", received.getFirst("Authorization"));
        assertEquals("2.0", received.getFirst("GData-Version"));
        assertEquals("lh2 GData-Java/0.0", received.getFirst("User-Agent"));
        // Reading 'photos' back shows that the handler's body was parsed as JSON and handed to the
        // success listener.
        assertEquals("photos", ((JSONObject) answer).getString("feed"));
    }

    @Test
    public void aFailingAnswerReachesTheErrorListener() throws Exception {
        send("/fail");
        // A 500 status arrives as a VolleyError that carries the network response and its status
        // code.
        assertEquals(500, ((VolleyError) answer).networkResponse.statusCode);
    }

    @Test
    public void photoAdapterShowsOneCoverCellPerPhoto() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PhotoAdapter(context, new ArrayList<>(Arrays.asList(
                new Photo("1", "One", "http://127.0.0.1/1.jpg", "http://127.0.0.1/1s.jpg"),
                new Photo("2", "Two", "http://127.0.0.1/2.jpg", "http://127.0.0.1/2s.jpg")))));
        // RecyclerView only creates children once it has been measured and laid out. A fixed 480
        // by 800 size gives the test room to expect both cells.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        assertEquals(2, recyclerView.getChildCount());
        // Photo cells are expected to hide the album detail line that the shared cell layout
        // contains.
        assertEquals(View.GONE, recyclerView.getChildAt(0).findViewById(R.id.album_detail).getVisibility());
    }
}
