/*
 * Runs the main file screen: a drawer lists roots, and the parcelable State holds a DocumentStack
 * of the open root and folders plus the search, hidden-file, thumbnail, grid and selection flags.
 * Each navigation step edits that stack, then calls refreshDocuments. That method lists the folder
 * from disk, or the cast queue for a queue root, filters and sorts the entries, and hands them to
 * the shared FileListAdapter. Opening a file casts it when a session is connected and the file is
 * media; otherwise it is sent to a viewer through a FileProvider URI.
 */
package com.velvatra.casttv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.velvatra.casttv.barcode.BarcodeActivity;
import com.velvatra.casttv.misc.PermissionUtils;
import com.velvatra.casttv.misc.Utils;
import com.velvatra.casttv.model.DocumentInfo;
import com.velvatra.casttv.model.DocumentStack;
import com.velvatra.casttv.model.RootInfo;
import com.velvatra.casttv.server.WebServer;
import com.velvatra.purchase.MakePurchaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import adapter.FileListAdapter;
import app.ui.DirectoryFragment;
import app.ui.ItemSpacingDecoration;
import sysinfo.ui.InfoTabsFragment;

/** The main screen: roots in a drawer, the current folder's documents in a list or grid, casting. */
public class DocumentsActivity extends BaseActivity {
    public static final String TAG = "DocumentsActivity";
    public static final String FILES_AUTHORITY = "com.velvatra.casttv.files";
    private static final String EXTRA_STATE = "state";
    /**
     * Column count of the grid layout manager.
     */
    private static final int GRID_COLUMNS = 3;

    /**
     * Parcelled whole in onSaveInstanceState; its stack decides what refreshDocuments lists.
     */
    public State state;
    /**
     * Created once in onCreate and shared with DirectoryFragment, which attaches it to its
     * RecyclerView.
     */
    public FileListAdapter adapter;
    /** Paths of the selected documents. */
    public final Set<String> selection = new LinkedHashSet<>();
    /**
     * Replaced by onRootsLoaded; its order matches the drawer rows, so a row position indexes it
     * directly.
     */
    public List<RootInfo> roots = new ArrayList<>();
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public ListView rootsList;
    public EditText searchBox;
    /**
     * Set by setupRecyclerView when the fragment's view is created and null until then, which
     * setGridMode checks.
     */
    public RecyclerView recyclerView;
    /**
     * Added only in grid mode and removed before each setup, so it is never added twice.
     */
    public ItemSpacingDecoration spacing;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_documents);
        drawerLayout = findViewById(R.id.drawer_layout);
        rootsList = findViewById(R.id.roots_list);
        searchBox = findViewById(R.id.search_box);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.roots_open, R.string.roots_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A restored State brings back the stack, the flags and the selected paths from before
        // recreation.
        state = bundle != null ? bundle.getParcelable(EXTRA_STATE) : null;
        if (state == null) state = new State();
        // While the screen runs, selection lives in the set; it is copied into State only for
        // saving.
        if (state.selectedKeys != null) selection.addAll(Arrays.asList(state.selectedKeys));
        // A saved query means search was open, so the box is shown again.
        if (state.searchQuery != null) searchBox.setVisibility(View.VISIBLE);
        adapter = new FileListAdapter(this);
        spacing = new ItemSpacingDecoration(this);
        rootsList.setOnItemClickListener((parent, view, position, id) -> {
            RootInfo root = roots.get(position);
            // roots of other apps' document providers open that app: this screen lists only its own roots
            ResolveInfo app = RootInfo.isChromecastFeature(root) ? null : getPackageManager().resolveActivity(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(root.packageName), 0);
            // Roots flagged as Chromecast features never resolve an app, so they, and roots whose
            // package has no launcher, open in this screen.
            if (app != null) openApp(app);
            else openRoot(root, true);
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores changes made while the box is hidden, such as the clearing in
                // setSearchMode, so they cause no extra listing.
                if (searchBox.getVisibility() != View.VISIBLE) return;
                state.searchQuery = s.toString();
                // Each keystroke lists the folder from disk again.
                refreshDocuments();
            }
        });
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a fresh start.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_directory, new DirectoryFragment()).commit();
        }
        // Roots load before any listing, so the drawer is filled even while storage permission is
        // still missing.
        onRootsLoaded();
        // Listing waits for storage permission; when it is already granted, the home root or the
        // restored stack opens at once.
        if (PermissionUtils.hasStoragePermission(this)) {
            onStoragePermissionGranted();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Syncs the toggle's indicator after restore, once the drawer's open state is known.
        drawerToggle.syncState();
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // The selection set is copied into State only here, just before State is parcelled.
        state.selectedKeys = selection.toArray(new String[0]);
        out.putParcelable(EXTRA_STATE, state);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onStoragePermissionGranted() {
        // A fresh State has no root, so the storage root opens; a restored one reopens its saved
        // stack.
        if (state.stack.root == null) {
            openRoot(getHomeRoot(), false);
        } else {
            restoreStack(state.stack);
        }
    }

    @Override
    public void onRootsLoaded() {
        roots = rootNavigator.getRoots();
        List<String> titles = new ArrayList<>();
        for (RootInfo root : roots) titles.add(root.title);
        rootsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void openRoot(RootInfo root, boolean closeDrawer) {
        DocumentStack stack = new DocumentStack();
        stack.root = root;
        // A root without a path gets no folder pushed, so its stack starts empty.
        if (root.path != null) stack.push(DocumentInfo.fromFile(new File(root.path)));
        if (closeDrawer) drawerLayout.closeDrawer(GravityCompat.START);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container_directory);
        // Any other fragment in the container is replaced by a directory list; an existing
        // directory fragment is kept.
        if (shown != null && !(shown instanceof DirectoryFragment)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_directory, new DirectoryFragment()).commit();
        }
        // Replacing the whole stack drops the folder history of the previous root.
        restoreStack(stack);
    }

    @Override
    public void restoreStack(DocumentStack stack) {
        state.stack = stack;
        refreshDocuments();
        // The menu is rebuilt because its items reflect the current state.
        invalidateOptionsMenu();
    }

    /** Lists the current folder (or the receiver's queue) as State says and shows it. */
    @Override
    public void refreshDocuments() {
        RootInfo root = getCurrentRoot();
        // Nothing is listed before a root is open, such as while storage permission is still
        // missing.
        if (root == null) return;
        List<DocumentInfo> documents = new ArrayList<>();
        DocumentInfo folder = getCurrentDocument();
        // A queue root lists the cast receiver's queue instead of files; a missing queue gives an
        // empty list.
        if (root.isQueue()) {
            MediaQueue queue = casty.getMediaQueue();
            for (int i = 0; queue != null && i < queue.getItemCount(); i++) {
                MediaInfo media = queue.getItemAtIndex(i).getMedia();
                String title = media.getMetadata() != null ? media.getMetadata().getString(MediaMetadata.KEY_TITLE) : null;
                // An item with no title in its metadata uses its content id as its name.
                documents.add(new DocumentInfo(media.getContentId(), title != null ? title : media.getContentId(),
                        media.getContentType(), -1, 0));
            }
        } else if (folder != null) {
            // An empty query means no filter; both sides are lowercased with the root locale, so
            // matching ignores case whatever the device language.
            String query = TextUtils.isEmpty(state.searchQuery) ? null : state.searchQuery.toLowerCase(Locale.ROOT);
            // listFiles returns null for a missing or unreadable folder, which then lists as
            // empty.
            File[] files = new File(folder.path).listFiles();
            for (File file : files != null ? files : new File[0]) {
                // Names that start with a dot count as hidden.
                if (!state.showHidden && file.getName().startsWith(".")) continue;
                if (query != null && !file.getName().toLowerCase(Locale.ROOT).contains(query)) continue;
                documents.add(DocumentInfo.fromFile(file));
            }
            // Folders come first, then names in case-insensitive order: b.txt, a folder Zeta and
            // A.txt sort as Zeta, A.txt, b.txt.
            documents.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.displayName.compareToIgnoreCase(b.displayName));
        }
        // Below the root folder the title is the folder's name; at the root folder, or with no
        // folder at all, it is the root's title.
        setTitle(canNavigateUp() ? folder.displayName : root.title);
        showDocuments(documents);
    }

    @Override
    public void showDocuments(List<DocumentInfo> documents) {
        adapter.setDocuments(documents);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Removing first keeps the spacing from being added twice when the mode is set again.
        recyclerView.removeItemDecoration(spacing);
        if (state.isGrid) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, GRID_COLUMNS));
            recyclerView.addItemDecoration(spacing);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    public void onDocumentOpened(DocumentInfo doc) {
        if (doc.isDirectory()) {
            // Entering a folder pushes it, so Back later pops to its parent.
            state.stack.push(doc);
            refreshDocuments();
            return;
        }
        // In a queue root, paths are the queue's content ids and are used as they are.
        boolean queued = getCurrentRoot().isQueue();
        if (casty.isConnected() && doc.isMedia()) {
            // Local files are cast by their URL on the app's web server instead of a device path.
            casty.loadMedia(queued ? doc.path : WebServer.getServer().getUrl(doc.path), doc.mimeType, doc.displayName);
            return;
        }
        // Local files go out as FileProvider URIs under FILES_AUTHORITY, with read permission
        // granted to the app that opens them.
        Uri uri = queued ? Uri.parse(doc.path) : FileProvider.getUriForFile(this, FILES_AUTHORITY, new File(doc.path));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, doc.mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            showMessage(doc.displayName, getString(R.string.no_app));
        }
    }

    @Override
    public void onDocumentSelected(DocumentInfo doc) {
        // Toggles: the path is removed if it was selected, otherwise it is added.
        if (!selection.remove(doc.path)) selection.add(doc.path);
        // Selection mode lasts just as long as something is selected, so removing the last path
        // ends it.
        state.isSelecting = !selection.isEmpty();
        // The whole list is rebound so every row's activated state matches the set.
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    @Override
    public void clearSelection() {
        selection.clear();
        state.isSelecting = false;
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    @Override
    public boolean isSelectionMode() {
        return state.isSelecting;
    }

    @Override
    public void showDocumentDetails(DocumentInfo doc) {
        // A folder's size is computed synchronously here by walking its tree; a file uses its
        // stored size, and a negative size shows as a dash.
        long size = doc.isDirectory() ? Utils.calculateSize(new File(doc.path)) : doc.size;
        showMessage(doc.displayName, getString(R.string.details_msg, doc.path, doc.mimeType,
                size >= 0 ? Formatter.formatFileSize(this, size) : "-",
                DateUtils.formatDateTime(this, doc.lastModified, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
    }

    @Override
    public void setSearchMode(boolean isSearchMode) {
        // The box is hidden before its text is cleared, so the watcher ignores the clear.
        searchBox.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        if (isSearchMode) {
            searchBox.requestFocus();
        } else {
            searchBox.setText("");
            state.searchQuery = null;
            refreshDocuments();
        }
    }

    @Override
    public void setShowHidden(boolean showHidden) {
        state.showHidden = showHidden;
        refreshDocuments();
    }

    @Override
    public void setShowThumbnails(boolean showThumbnails) {
        state.showThumbnails = showThumbnails;
        // Only a rebind is needed, since the listing itself does not change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setGridMode(boolean flag) {
        state.isGrid = flag;
        // The layout manager changes only once the list view exists; item view types change on the
        // rebind either way.
        if (recyclerView != null) setupRecyclerView(recyclerView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public RootInfo getCurrentRoot() {
        return state.stack.root;
    }

    @Override
    public DocumentInfo getCurrentDocument() {
        return state.stack.peek();
    }

    @Override
    public RootInfo getHomeRoot() {
        return rootNavigator.getStorageRoot();
    }

    @Override
    public boolean canNavigateUp() {
        // The root folder is the bottom entry, so only deeper folders can go up.
        return state.stack.size() > 1;
    }

    /** Whether the drawer with the roots is open. */
    @Override
    public boolean isRootVisible() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void openApp(ResolveInfo app) {
        startActivity(new Intent(Intent.ACTION_MAIN).setClassName(app.activityInfo.packageName, app.activityInfo.name));
    }

    @Override
    public void showMessage(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then ends selection, then goes up one folder, then opens
        // the stack's parent root, and only then leaves the screen.
        if (isRootVisible()) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (isSelectionMode()) {
            clearSelection();
        } else if (canNavigateUp()) {
            state.stack.pop();
            refreshDocuments();
        } else if (state.stack.parent != null) {
            openRoot(state.stack.parent, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.documents, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Details applies only to a selection; the checkable items mirror the current flags.
        menu.findItem(R.id.action_details).setVisible(isSelectionMode());
        menu.findItem(R.id.action_grid).setChecked(state.isGrid);
        menu.findItem(R.id.action_show_hidden).setChecked(state.showHidden);
        menu.findItem(R.id.action_show_thumbnails).setChecked(state.showThumbnails);
        return super.onPrepareOptionsMenu(menu);
    }

    /** The screen's own actions, then one entry per other screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button before any menu item.
        if (drawerToggle.onOptionsItemSelected(item)) return true;
        switch (item.getItemId()) {
            case R.id.action_search:
                setSearchMode(searchBox.getVisibility() != View.VISIBLE);
                return true;
            case R.id.action_details:
                // Shows details of the first selected document in list order; selected paths
                // missing from the current list are skipped.
                for (DocumentInfo doc : adapter.documents) {
                    if (selection.contains(doc.path)) {
                        showDocumentDetails(doc);
                        break;
                    }
                }
                return true;
            case R.id.action_grid:
                setGridMode(!state.isGrid);
                return true;
            case R.id.action_show_hidden:
                setShowHidden(!state.showHidden);
                return true;
            case R.id.action_show_thumbnails:
                setShowThumbnails(!state.showThumbnails);
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.action_language:
                startActivity(new Intent(this, LanguageActivity.class));
                return true;
            case R.id.action_barcode:
                startActivity(new Intent(this, BarcodeActivity.class));
                return true;
            case R.id.action_sysinfo:
                InfoTabsFragment.show(getSupportFragmentManager());
                return true;
            case R.id.action_remove_ads:
                startActivity(new Intent(this, MakePurchaseActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
