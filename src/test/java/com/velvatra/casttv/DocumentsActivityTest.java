/*
 * Drives DocumentsActivity under Robolectric over a small fixed tree on external storage, checking
 * browsing, menu actions, selection, saved state, the all-files permission flow, casting through
 * the local web server and thumbnails. Each test calls start(), which runs the activity's
 * lifecycle and drains the main looper. It then acts through helpers that click menu items, rows
 * or drawer roots and idle again, so posted work lands before the assertions. Casting tests
 * connect through the route menu item, after which WebServer serves listed files by URL. The
 * @After hook stops that server after every test.
 */
package com.velvatra.casttv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.velvatra.casttv.barcode.BarcodeActivity;
import com.velvatra.casttv.misc.FileManager;
import com.velvatra.casttv.model.DocumentInfo;
import com.velvatra.casttv.server.WebServer;
import com.velvatra.purchase.MakePurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

import sysinfo.ui.InfoTabsFragment;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentsActivityTest {
    /**
     * Root returned by Environment, where makeFiles writes the tree that every listing assertion
     * expects.
     */
    private File storage;
    /**
     * Set by start() and reassigned after a recreate; every helper reads it, so start() must run
     * before any of them.
     */
    private DocumentsActivity activity;

    /** storage: Movies/{a.mp4 (100 B), sub/b.txt (50 B)}, notes.txt (10 B), .hidden */
    @Before
    public void makeFiles() throws Exception {
        storage = Environment.getExternalStorageDirectory();
        File movies = new File(storage, "Movies");
        new File(movies, "sub").mkdirs();
        byte[] movie = new byte[100];
        // Gives a.mp4 the distinct bytes 0 to 99, so comparing them with a served copy catches
        // reordered or truncated content.
        for (int i = 0; i < movie.length; i++) movie[i] = (byte) i;
        Files.write(new File(movies, "a.mp4").toPath(), movie);
        Files.write(new File(movies, "sub/b.txt").toPath(), new byte[50]);
        Files.write(new File(storage, "notes.txt").toPath(), new byte[10]);
        // The leading dot keeps this file out of listings until action_show_hidden is toggled, as
        // browsesStorage checks.
        Files.write(new File(storage, ".hidden").toPath(), new byte[1]);
    }

    @After
    public void stopServer() {
        // Runs after every test, so a server started by a casting test does not still answer
        // during the next test.
        WebServer.getServer().stopServer();
    }

    private ActivityController<DocumentsActivity> start() {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so that views can be measured and clicked.
        ActivityController<DocumentsActivity> controller = Robolectric.buildActivity(DocumentsActivity.class).setup().visible();
        activity = controller.get();
        idle();
        return controller;
    }

    private static void idle() {
        // Runs every task queued on the main looper so far, so UI updates the activity posted take
        // effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the adapter's backing list, so the result follows the current root, search filter
        // and hidden-file setting in display order.
        for (DocumentInfo doc : activity.adapter.documents) names.add(doc.displayName);
        return names;
    }

    /** Builds the options menu as the action bar does and returns it. */
    private RoboMenu menu() {
        RoboMenu menu = new RoboMenu(activity);
        // Calling both, as the action bar does, lets onPrepareOptionsMenu set each item's
        // visibility for the current state; tests assert on that visibility.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Opens the main menu and clicks the item, which must be shown. */
    private void clickMenu(int id) {
        MenuItem item = menu().findItem(id);
        // Fails the test instead of clicking an item that the user could not reach in the current
        // state.
        assertTrue(item.isVisible());
        activity.onOptionsItemSelected(item);
        idle();
    }

    private void clickRow(int position, boolean longClick) {
        // RecyclerView binds child views only in a layout pass; laying it out in a 480x800 box
        // makes getChildAt(position) match the adapter position for the first rows.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);
        // A long click puts the row into selection mode; a plain click opens the folder or file.
        if (longClick) activity.recyclerView.getChildAt(position).performLongClick();
        else activity.recyclerView.getChildAt(position).performClick();
        idle();
    }

    /** Picks the root with the given title in the drawer's list. */
    private void pickRoot(String title) {
        // Same layout pass for the drawer's list, so that getChildAt(i) exists for each root.
        activity.rootsList.measure(0, 0);
        activity.rootsList.layout(0, 0, 480, 800);
        for (int i = 0; i < activity.roots.size(); i++) {
            if (activity.roots.get(i).title.equals(title)) {
                // Passes the child view, its position and i as the id, so the list's item listener
                // sees the same index as roots; if no title matches, nothing is clicked.
                activity.rootsList.performItemClick(activity.rootsList.getChildAt(i), i, i);
            }
        }
        idle();
    }

    /** Connects to the stand-in receiver through the route menu item. */
    private void connect() {
        ((RoboMenuItem) menu().findItem(R.id.media_route_menu_item)).click();
        // Picks the first route in the chooser dialog that the route item opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }

    /** Connects and casts Movies/a.mp4, which the receiver then queues. */
    private void castMovie() throws InterruptedException {
        connect();
        // Row 0 of the home listing is Movies; inside it, row 1 is a.mp4 because the folder sub is
        // listed first.
        clickRow(0, false);
        clickRow(1, false);
        RemoteMediaClient client = activity.casty.getRemoteMediaClient();
        // Polls up to 500 times at 10 ms, about five seconds, idling each time; the loop ends as
        // soon as the state leaves BUFFERING, and on timeout the caller's assertions see whatever
        // state was reached.
        for (int i = 0; i < 500 && client.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private TextView sizeView(int position) {
        // Valid only after a layout pass has bound the row at that position.
        return activity.recyclerView.getChildAt(position).findViewById(R.id.size);
    }

    @Test
    public void browsesStorage() throws Exception {
        start();
        // Exactly two roots are listed before any other documents provider is installed.
        assertEquals(2, activity.rootsList.getAdapter().getCount());
        assertEquals(activity.getHomeRoot(), activity.getCurrentRoot());
        // Folders are listed before files, and .hidden is left out by default.
        assertEquals(List.of("Movies", "notes.txt"), names());

        // the folder's size arrives from a background task and is cached by position
        String folderSize = Formatter.formatFileSize(activity, 150);
        for (int i = 0; i < 200 && !folderSize.contentEquals(sizeView(0).getText()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(folderSize, sizeView(0).getText().toString());
        // Key 0 is the row position of Movies in the home listing.
        assertEquals(150L, (long) DocumentsApplication.getFolderSizes().get(0));
        assertEquals(Formatter.formatFileSize(activity, 10), sizeView(1).getText().toString());

        clickRow(0, false);
        assertEquals(List.of("sub", "a.mp4"), names());
        assertTrue(activity.canNavigateUp());
        assertEquals("Movies", activity.getTitle().toString());
        // Back pops the stack to the home root rather than finishing, so the up arrow is no longer
        // offered.
        activity.onBackPressed();
        assertEquals(List.of("Movies", "notes.txt"), names());
        assertFalse(activity.canNavigateUp());

        clickMenu(R.id.action_grid);
        assertTrue(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // Grid mode adds one item decoration and list mode removes it, so toggling twice must
        // bring the count back to zero and never stack decorations.
        assertEquals(1, activity.recyclerView.getItemDecorationCount());
        clickMenu(R.id.action_grid);
        assertTrue(activity.recyclerView.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(0, activity.recyclerView.getItemDecorationCount());

        clickMenu(R.id.action_show_hidden);
        // With hidden files shown, .hidden sorts by name among the files, before notes.txt.
        assertEquals(List.of("Movies", ".hidden", "notes.txt"), names());
        clickMenu(R.id.action_show_hidden);

        clickMenu(R.id.action_search);
        // The filter ignores case: "NOTE" matches notes.txt and hides Movies.
        activity.searchBox.setText("NOTE");
        assertEquals(List.of("notes.txt"), names());
        // Clicking search again closes it and restores the unfiltered listing.
        clickMenu(R.id.action_search);
        assertEquals(List.of("Movies", "notes.txt"), names());

        // a long click selects; the details show the selected document
        assertFalse(menu().findItem(R.id.action_details).isVisible());
        // Row 1 is notes.txt.
        clickRow(1, true);
        assertTrue(activity.isSelectionMode());
        clickMenu(R.id.action_details);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The details message carries the selected document's full path and its formatted size.
        assertTrue(message.getText().toString().contains(new File(storage, "notes.txt").getPath()));
        assertTrue(message.getText().toString().contains(Formatter.formatFileSize(activity, 10)));
        dialog.dismiss();
        // With a selection active, back leaves selection mode instead of navigating.
        activity.onBackPressed();
        assertFalse(activity.isSelectionMode());

        // not casting: a file opens with the app for its type
        clickRow(1, false);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type comes from the .txt name, and the file is passed as a content Uri rather than a
        // file path.
        assertEquals("text/plain", view.getType());
        assertEquals("content", view.getData().getScheme());

        clickMenu(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensTheOtherScreens() {
        start();
        // Parallel arrays: clicking items[i] must start screens[i].
        int[] items = {R.id.action_language, R.id.action_barcode, R.id.action_remove_ads};
        Class<?>[] screens = {LanguageActivity.class, BarcodeActivity.class, MakePurchaseActivity.class};
        for (int i = 0; i < items.length; i++) {
            clickMenu(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        clickMenu(R.id.action_sysinfo);
        // System info is shown as a fragment in this activity, not as another screen.
        assertNotNull(InfoTabsFragment.find(activity.getSupportFragmentManager()));
    }

    @Test
    public void stateSurvivesAParcel() {
        start();
        clickRow(0, false);
        // Grid mode plus a selected a.mp4 (index 1 inside Movies) sets the two flags checked after
        // the round trip.
        activity.setGridMode(true);
        activity.onDocumentSelected(activity.adapter.documents.get(1));
        BaseActivity.State state = activity.getState();
        // selectedKeys and searchQuery are filled in by the test before writing, so only the
        // parcel round trip is under test for them.
        state.selectedKeys = activity.selection.toArray(new String[0]);
        state.searchQuery = "a";
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the first written value instead of the end.
        parcel.setDataPosition(0);
        BaseActivity.State read = BaseActivity.State.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(read.isGrid && read.isSelecting);
        assertArrayEquals(state.selectedKeys, read.selectedKeys);
        assertEquals("a", read.searchQuery);
        assertEquals(activity.getHomeRoot().path, read.stack.root.path);
        assertEquals(FileManager.AUTHORITY_STORAGE, read.stack.root.authority);
        // The stack holds the home root and Movies, so its size is 2 and its top is the Movies
        // directory.
        assertEquals(2, read.stack.size());
        assertEquals(new File(storage, "Movies").getPath(), read.stack.peek().path);
        assertTrue(read.stack.peek().isDirectory());
    }

    @Test
    public void storagePermissionDeniedAsksAgainOrFinishes() {
        // Ignoring MANAGE_EXTERNAL_STORAGE makes the activity find no all-files access when it
        // starts.
        setStorageAccess(AppOpsManager.MODE_IGNORED);
        start();
        // No root is opened until access is granted.
        assertNull(activity.getCurrentRoot());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is granted before the result arrives and the listing then appears, so the
        // activity decides by checking access again rather than by the result code.
        setStorageAccess(AppOpsManager.MODE_ALLOWED);
        // the settings screen answers RESULT_CANCELED, even after a grant
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(List.of("Movies", "notes.txt"), names());

        // A second start with access denied, where the negative button must finish the activity.
        setStorageAccess(AppOpsManager.MODE_IGNORED);
        start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void castsFromTheMainScreen() throws Exception {
        start();
        // The mini controller exists only once a cast session is connected.
        assertNull(activity.findViewById(R.id.casty_mini_controller));
        RoboMenuItem route = (RoboMenuItem) menu().findItem(R.id.media_route_menu_item);
        route.click();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertTrue(activity.casty.isConnected());
        assertNotNull(activity.findViewById(R.id.casty_mini_controller));

        // the server answers a GET for a listed file with its bytes
        clickRow(0, false);
        // Index 1 inside Movies is a.mp4.
        DocumentInfo movie = activity.adapter.documents.get(1);
        String url = WebServer.getServer().getUrl(movie.path);
        // getUrl maps a local path to a URL whose GET returns exactly the file's bytes.
        assertArrayEquals(Files.readAllBytes(new File(movie.path).toPath()), get(url));

        // opening it casts it: the receiver fetches it and queues it
        clickRow(1, false);
        RemoteMediaClient client = activity.casty.getRemoteMediaClient();
        for (int i = 0; i < 500 && client.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.getPlayerState());
        // The receiver's content id is the same URL the server hands out.
        assertEquals(url, client.getMediaInfo().getContentId());
        clickMenu(R.id.action_show_queue);
        assertTrue(activity.getCurrentRoot().isQueue());
        // The queue root lists the cast item by its display name.
        assertEquals(List.of("a.mp4"), names());

        double volume = activity.casty.getCastSession().getVolume();
        // While connected, volume up is consumed by the activity and raises the cast session's
        // volume.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.casty.getCastSession().getVolume() > volume);

        // disconnecting stops the server
        route.click();
        // With a session up, the route item opens a dialog whose positive button disconnects.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.casty.isConnected());
        assertFalse(WebServer.getServer().isAlive());
        // An IOException from get means the connection was refused, so the server really stopped.
        try {
            get(url);
            fail("server still answers");
        } catch (IOException expected) {
        }
    }

    @Test
    public void pickingARootAfterSystemInfoShowsTheFilesAgain() {
        start();
        clickMenu(R.id.action_sysinfo);
        // After system info replaced the list, picking the storage root must put the RecyclerView
        // back in the window.
        pickRoot(activity.getString(R.string.root_storage));
        assertTrue(activity.recyclerView.isAttachedToWindow());
        clickRow(0, false);
        assertEquals(List.of("sub", "a.mp4"), names());
    }

    @Test
    public void backFromTheQueueReturnsToItsParentRoot() throws Exception {
        start();
        castMovie();
        clickMenu(R.id.action_show_queue);
        assertTrue(activity.getCurrentRoot().isQueue());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Back from the queue returns to the home root rather than finishing the activity.
        assertEquals(activity.getHomeRoot(), activity.getCurrentRoot());
        assertEquals(List.of("Movies", "notes.txt"), names());
    }

    @Test
    public void pickingAnotherAppsRootOpensThatApp() {
        // Registers a package with a launcher activity and a documents provider answering
        // PROVIDER_INTERFACE, then broadcasts PACKAGE_ADDED so its root, titled from
        // nonLocalizedLabel, is known before start().
        android.content.Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName launcher = new ComponentName("org.example.docs", "org.example.docs.Main");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, main);
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = "org.example.docs";
        provider.nonLocalizedLabel = "Docs";
        provider.name = "org.example.docs.Provider";
        provider.authority = "org.example.docs.documents";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = "org.example.docs";
        pm.addOrUpdateProvider(provider);
        pm.addIntentFilterForProvider(new ComponentName("org.example.docs", provider.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.docs")));
        idle();
        start();
        pickRoot("Docs");
        // Picking another app's root launches that app's launcher activity instead of browsing it.
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void recreatedWhileCastingShowsTheQueueItem() throws Exception {
        ActivityController<DocumentsActivity> controller = start();
        castMovie();
        assertTrue(menu().findItem(R.id.action_show_queue).isVisible());
        // A recreated activity is a new instance, so the field is reassigned for the helpers; the
        // queue item must still show once the new instance sees the running session.
        activity = controller.recreate().get();
        idle();
        assertTrue(menu().findItem(R.id.action_show_queue).isVisible());
    }

    @Test
    public void serverUrlNamesTheDeviceAddressOnItsNetwork() throws Exception {
        start();
        connect();
        File notes = new File(storage, "notes.txt");
        String url = WebServer.getServer().getUrl(notes.getPath());
        // The host must be a non-loopback IPv4 address on an interface that is up, so that a
        // receiver on the same network could reach it.
        InetAddress host = InetAddress.getByName(new URL(url).getHost());
        assertTrue(host instanceof Inet4Address);
        assertFalse(host.isLoopbackAddress());
        assertTrue(NetworkInterface.getByInetAddress(host).isUp());
        assertArrayEquals(Files.readAllBytes(notes.toPath()), get(url));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsThumbnailsInNativeGraphics() throws Exception {
        // A real 200x200 PNG gives the thumbnail loader something to decode; photo.png becomes row
        // 2, after Movies and notes.txt.
        try (FileOutputStream out = new FileOutputStream(new File(storage, "photo.png"))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start();
        clickMenu(R.id.action_show_thumbnails);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);
        ImageView icon = activity.recyclerView.getChildAt(2).findViewById(R.id.icon);
        // With thumbnails on, the icon holds a decoded bitmap instead of a type icon.
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws IOException when the connection is refused or the server answers
        // with an error status.
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            c.disconnect();
        }
    }

    private static void setStorageAccess(int mode) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Sets the mode for this app's uid and package, which is what the activity checks before
        // listing storage.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }
}
