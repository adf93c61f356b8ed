/*
 * Drives the Cast helper end to end from the about screen. The application creates the helper, and
 * the route menu item's chooser connects to the first listed receiver. Media loads point at a
 * local HTTP server on a free port, and a second click on the route item disconnects. Connection
 * changes are recorded through the listener so their order can be checked. The player state is
 * polled while buffering so the fetch can finish before the result is read.
 */
package com.velvatra.casttv.cast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.sun.net.httpserver.HttpServer;
import com.velvatra.casttv.AboutActivity;
import com.velvatra.casttv.DocumentsApplication;
import com.velvatra.casttv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CastyTest {
    @Test
    public void connectCastAMediaUrlAndDisconnect() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The helper is created against this activity first; getCasty then returns it from the
        // application.
        DocumentsApplication.getInstance().initCasty(activity);
        Casty casty = DocumentsApplication.getInstance().getCasty();
        List<String> events = new ArrayList<>();
        casty.setOnConnectChangeListener(new Casty.OnConnectChangeListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }
        });
        assertTrue(Casty.isAvailable(activity));
        assertFalse(casty.isConnected());
        // Loading before any connection returns false; the port 1 URL is never served, so the
        // false comes from not being connected.
        assertFalse(casty.loadMedia("http://localhost:1/a.mp4", "video/mp4", "a"));

        // the user picks the receiver from the route item
        RoboMenu menu = new RoboMenu(activity);
        RoboMenuItem route = (RoboMenuItem) casty.addMediaRouteMenuItem(menu);
        route.click();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Picking the first item of the chooser dialog connects and fires onConnected exactly
        // once.
        shadowOf(chooser).clickOnItem(0);
        assertEquals(List.of("connected"), events);
        assertTrue(casty.isConnected());
        // The mini controller is added while connected and is checked again after disconnect, when
        // it must be gone.
        casty.addMiniController();
        assertNotNull(activity.findViewById(R.id.casty_mini_controller));

        // the receiver fetches what it is given
        List<String> fetched = new ArrayList<>();
        // Port 0 binds any free port, read back through getAddress to build the URL; each request
        // is logged as method and path and answered with 1000 zero bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            fetched.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = new byte[1000];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/movie.mp4";
        RemoteMediaClient client = casty.getCastSession().getRemoteMediaClient();
        // The server is stopped in finally so a failed load or wait does not leave it bound.
        try {
            assertTrue(casty.loadMedia(url, "video/mp4", "movie"));
            waitWhileBuffering(client);
        } finally {
            server.stop(0);
        }
        // Exactly one GET shows the media was fetched once; the playing state and one queue item
        // confirm the load.
        assertEquals(List.of("GET /movie.mp4"), fetched);
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.getPlayerState());
        assertEquals(1, casty.getMediaQueue().getItemCount());

        // the URL no longer answers
        casty.loadMedia(url, "video/mp4", "movie");
        // The server is already stopped, so this load ends idle with an error reason, and the
        // queue still holds one item, not two.
        waitWhileBuffering(client);
        assertEquals(MediaStatus.PLAYER_STATE_IDLE, client.getPlayerState());
        assertEquals(MediaStatus.IDLE_REASON_ERROR, client.getIdleReason());
        assertEquals(1, casty.getMediaQueue().getItemCount());

        // volume keys go to the receiver while connected
        double volume = casty.getCastSession().getVolume();
        // Dispatching a volume-up key reports it handled and raises the session volume.
        assertTrue(CastContext.getSharedInstance(activity)
                .onDispatchVolumeKeyEventBeforeJellyBean(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(casty.getCastSession().getVolume() > volume);

        // the route item now stops casting
        route.click();
        // While connected, the route item opens a dialog whose positive button ends the session;
        // idling delivers the disconnect callback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("connected", "disconnected"), events);
        assertFalse(casty.isConnected());
        assertNull(activity.findViewById(R.id.casty_mini_controller));
    }

    private static void waitWhileBuffering(RemoteMediaClient client) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, while the state stays buffering; it never
        // fails by itself, leaving the assertions after it to catch a timeout.
        for (int i = 0; i < 500 && client.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
