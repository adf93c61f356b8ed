/*
 * Base for screens that list roots and documents and can cast them. onCreate attaches to the
 * application's Casty instance, whose connect and disconnect callbacks start and stop the
 * WebServer and refresh the menu, and registers the launcher used for the all-files settings
 * screen. Storage access runs through requestStoragePermission, then either the settings screen
 * answered by onStorageAccessResult or the runtime dialog answered by onRequestPermissionsResult,
 * and a grant reaches the subclass's onStoragePermissionGranted. State carries the browsing
 * options through a Parcel, and the abstract methods are the navigation and display hooks each
 * subclass supplies.
 */
package com.velvatra.casttv;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.casttv.cast.Casty;
import com.velvatra.casttv.misc.FileManager;
import com.velvatra.casttv.misc.PermissionUtils;
import com.velvatra.casttv.misc.Utils;
import com.velvatra.casttv.model.DocumentInfo;
import com.velvatra.casttv.model.DocumentStack;
import com.velvatra.casttv.model.RootInfo;
import com.velvatra.casttv.server.WebServer;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;

import parcel.ParcelUtils;

import java.util.List;

import ui.CommonActivity;

/**
 * Base activity for screens that show roots and documents and can cast them.
 */
public abstract class BaseActivity extends CommonActivity {
    public static final String DOCUMENTS_TAG = "Documents";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_STORAGE = 47;

    public static final String[] STORAGE_PERMISSIONS =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * casty is taken from the application in onCreate; castSession is only filled once a
     * connection is reported.
     */
    public Casty casty;
    public CastSession castSession;
    public FileManager rootNavigator;
    /**
     * Registered in onCreate, so requestStoragePermission can only launch after onCreate has run.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Class that represents the state of the activity.
     */
    public static class State implements Parcelable {
        public int mode;
        /**
         * Defaults: sort mode and order 0, name sort pending and last used, and every display and
         * selection flag off.
         */
        public int sortMode = 0;
        public int pendingSort = SORT_NAME;
        public int sortOrder = 0;
        public int lastSortId = SORT_NAME;
        public boolean showFolders = false;
        public boolean showHidden = false;
        public boolean showSize = false;
        public boolean showThumbnails = false;
        public boolean showSystemFiles = false;
        public boolean showAllFiles = false;
        public boolean isGrid = false;
        public boolean isList = false;
        public boolean isCompact = false;
        public boolean isDetailed = false;
        public boolean isSelecting = false;
        /**
         * stack starts empty, and scrollStates holds saved Parcelable state keyed by string; both
         * are written into the parcel.
         */
        public DocumentStack stack = new DocumentStack();
        public String[] selectedKeys;
        public String searchQuery;
        public ArrayMap<String, SparseArray<Parcelable>> scrollStates = new ArrayMap<>();

        public static final int SORT_NAME = 1;
        public static final int SORT_SIZE = 2;
        public static final int SORT_DATE = 3;
        public static final int SORT_TYPE = 4;
        public static final int SORT_EXTRA = 5;

        public static final int MODE_GRID = 6;
        public static final int MODE_DETAIL = 7;

        public static final int VIEW_NONE = 0;
        public static final int VIEW_FIRST = 1;
        public static final int VIEW_SECOND = 2;

        public static final int ACTION_NONE = 0;
        public static final int ACTION_COPY = 1;
        public static final int ACTION_MOVE = 2;
        public static final int ACTION_DELETE = 3;


        /**
         * View modes in {@link State}.
         */
        public @interface ViewMode {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A field added to one side
         * must be added at the same spot on the other, or every later read is shifted.
         */
        public static final ClassLoaderCreator<State> CREATOR = new ClassLoaderCreator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                // The plain variant passes a null loader to the loader-aware one.
                return createFromParcel(in, null);
            }

            @Override
            public State createFromParcel(Parcel in, ClassLoader loader) {
                final State state = new State();
                state.mode = in.readInt();
                state.sortMode = in.readInt();
                // The length is written first so the array can be sized before readStringArray
                // fills it; a length of zero gives an empty array.
                state.selectedKeys = new String[in.readInt()];
                in.readStringArray(state.selectedKeys);
                state.sortOrder = in.readInt();
                // Booleans travel as ints, 1 for true and 0 for false; any nonzero value reads
                // back as true.
                state.showFolders = in.readInt() != 0;
                state.showHidden = in.readInt() != 0;
                state.showSize = in.readInt() != 0;
                state.showThumbnails = in.readInt() != 0;
                state.showSystemFiles = in.readInt() != 0;
                state.showAllFiles = in.readInt() != 0;
                state.isGrid = in.readInt() != 0;
                state.isList = in.readInt() != 0;
                state.isCompact = in.readInt() != 0;
                state.isDetailed = in.readInt() != 0;
                state.isSelecting = in.readInt() != 0;
                ParcelUtils.readFromParcel(in, state.stack);
                state.searchQuery = in.readString();
                // The loader is passed on so the Parcelable values in scrollStates can be rebuilt.
                in.readMap(state.scrollStates, loader);
                return state;
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(mode);
            out.writeInt(sortMode);
            // selectedKeys must be set before writing, since its length is read here.
            out.writeInt(selectedKeys.length);
            out.writeStringArray(selectedKeys);
            out.writeInt(sortOrder);
            out.writeInt(showFolders ? 1 : 0);
            out.writeInt(showHidden ? 1 : 0);
            out.writeInt(showSize ? 1 : 0);
            out.writeInt(showThumbnails ? 1 : 0);
            out.writeInt(showSystemFiles ? 1 : 0);
            out.writeInt(showAllFiles ? 1 : 0);
            out.writeInt(isGrid ? 1 : 0);
            out.writeInt(isList ? 1 : 0);
            out.writeInt(isCompact ? 1 : 0);
            out.writeInt(isDetailed ? 1 : 0);
            out.writeInt(isSelecting ? 1 : 0);
            ParcelUtils.writeToParcel(out, stack);
            out.writeString(searchQuery);
            out.writeMap(scrollStates);
        }

    }

    /**
     * OK on the permission dialog starts the request again.
     */
    private void onPermissionPositive (DialogInterface dialog, int which) {
        requestStoragePermission();
    }

    /**
     * Cancel closes the activity, since the dialog cannot be dismissed any other way.
     */
    private void onPermissionNegative (DialogInterface dialog, int which) {
        finish();
    }

    /**
     * The settings screen returns RESULT_CANCELED even after a grant, so the result code proves
     * nothing and the permission is checked again. If it is still missing, the dialog reopens.
     */
    private void onStorageAccessResult (ActivityResult result) {
        if (PermissionUtils.hasStoragePermission(this)) {
            onStoragePermissionGranted();
        } else {
            showPermissionDialog();
        }
    }

    public abstract void onStoragePermissionGranted();

    /**
     * When access is already present, the subclass is notified at once. On Android 11 and later,
     * the app's own all-files access page is opened through permissionLauncher; if that throws,
     * the general all-files access page is opened instead. Older versions ask for
     * WRITE_EXTERNAL_STORAGE at runtime.
     */
    public void requestStoragePermission() {
        if (PermissionUtils.hasStoragePermission(this)){
            onStoragePermissionGranted ();
        } else {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                try {
                    Uri uri = Uri.parse("package:" + "com.velvatra.casttv");
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                    permissionLauncher.launch(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    permissionLauncher.launch(intent);
                }
            } else {
                ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE);
            }
        }
    }

    /**
     * Not cancelable, so the user must choose: OK retries the request and Cancel finishes the
     * activity.
     */
    public final void showPermissionDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_title))
                .setMessage(getString(R.string.permission_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), this::onPermissionPositive)
                .setNegativeButton(getString(R.string.cancel), this::onPermissionNegative);
        builder.create().show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The shared CastContext is only used when Casty reports cast as available. It sees the
        // key event first, and if it consumes the event the normal dispatch is skipped.
        if (Casty.isAvailable(this)) {
            return CastContext.getSharedInstance(this).onDispatchVolumeKeyEventBeforeJellyBean(event)
                    || super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public abstract void onDocumentOpened(DocumentInfo doc);

    public abstract void openRoot(RootInfo root, boolean closeDrawer);

    public abstract void onRootsLoaded();

    public abstract void restoreStack(DocumentStack stack);

    public abstract void showDocumentDetails(DocumentInfo doc);

    public abstract void onDocumentSelected(DocumentInfo doc);

    public abstract void showDocuments(List<DocumentInfo> documents);

    public abstract void refreshDocuments();

    public abstract void setupRecyclerView(RecyclerView recyclerView);

    public abstract void clearSelection();

    public abstract void setSearchMode(boolean isSearchMode);

    public abstract void setShowHidden(boolean showHidden);

    public abstract void setShowThumbnails(boolean showThumbnails);

    public abstract void setGridMode(boolean flag);

    public abstract RootInfo getCurrentRoot();

    public abstract DocumentInfo getCurrentDocument();

    public abstract RootInfo getHomeRoot();

    public abstract boolean isSelectionMode();

    public abstract boolean canNavigateUp();

    public abstract boolean isRootVisible();

    public abstract State getState();

    public abstract void openApp(ResolveInfo app);

    public abstract void showMessage(String title, String message);

    /**
     * Returns true only for a non-empty volume id that starts with secondary, and shows the
     * saf_issue error as a side effect. For example, secondary1 gives true and an error, while
     * null or an empty id gives false with no message.
     */
    public boolean isSecondaryStorageUnsupported(String volumeId) {
        boolean isSecondaryStorage = !TextUtils.isEmpty(volumeId) && volumeId.startsWith("secondary");
        if (isSecondaryStorage) {
            Utils.showError(this, R.string.saf_issue);
        }
        return isSecondaryStorage;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // initCasty is called with this activity before getCasty reads the shared instance.
        DocumentsApplication.getInstance().initCasty(this);
        casty = DocumentsApplication.getInstance().getCasty();
        casty.setOnConnectChangeListener(new Casty.OnConnectChangeListener() {
            @Override
            public void onConnected() {
                castSession = getCasty(BaseActivity.this).getCastSession();
                supportInvalidateOptionsMenu();
                WebServer.getServer().startServer(BaseActivity.this);
            }

            @Override
            public void onDisconnected() {
                // A disconnect stops the web server.
                WebServer.getServer().stopServer();
            }
        });
        rootNavigator = DocumentsApplication.getPackageTracker(this);
        // registerForActivityResult must be called before the activity is started, which is why
        // the launcher is created during onCreate.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onStorageAccessResult);
    }

    @Override
    @CallSuper
    public boolean onCreateOptionsMenu(Menu menu) {
        RootInfo root = getCurrentRoot();
        // The mini controller is added only while connected and only if its view is not already
        // present, so repeated menu builds do not add a second one.
        if (casty.isConnected() &&
                findViewById(R.id.casty_mini_controller) == null) {
            casty.addMiniController();
        }

        // Casty
        if (root != null && RootInfo.isChromecastFeature(root)) {
            try {
                casty.addMediaRouteMenuItem(menu);
            } catch (Exception ignored) {}
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        RootInfo root;
        switch (item.getItemId()) {
            case R.id.action_show_queue:
                root = getCurrentRoot();
                // Requires this activity to be a DocumentsActivity, since it is cast to one to
                // open the queue root from the current root.
                RootInfo.openRoot((DocumentsActivity) this, rootNavigator.getQueueRoot(), root);
                 return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The queue item is visible only with a connected session and at least one queued item.
        // Connected with 3 items shows it; connected with 0 items, or no session, hides it.
        int castState = castSession != null && castSession.isConnected() ? 1 : 0;
        int queueSize = 0;
        MediaQueue queue = casty.getMediaQueue();
        if (queue != null) {
            queueSize = queue.getItemCount();
        }

        MenuItem showQueueItem = menu.findItem(R.id.action_show_queue);
        if (showQueueItem != null) {
            showQueueItem.setVisible(castState != 0 && queueSize > 0);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_STORAGE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial
            // and shows the permission message as a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStoragePermissionGranted();
            } else {
                Toast.makeText(this, getString(R.string.permission_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static accessor for an activity's Casty, used by the connect callback.
     */
    public static Casty getCasty(BaseActivity activity) {
        return activity.casty;
    }

    /**
     * Returns null when the fragment has no activity, and throws ClassCastException if its
     * activity is not a BaseActivity.
     */
    public static BaseActivity fromFragment(Fragment fragment) {
        return (BaseActivity)fragment.getActivity();
    }
}
