package com.velvatra.casttv.server;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.velvatra.casttv.DocumentsApplication;
import com.velvatra.casttv.model.DocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the files of the device's storage over HTTP while a cast receiver is connected, so that the
 * receiver can fetch what it is asked to play. It listens on this machine (localhost), on a free port.
 */
public class WebServer extends NanoHTTPD {
    private static final String TAG = "WebServer";
    private static WebServer server;
    private File root;

    private WebServer() {
        super("localhost", 0);
    }

    public static synchronized WebServer getServer() {
        if (server == null) server = new WebServer();
        return server;
    }

    public synchronized void startServer(Context context) {
        root = new File(DocumentsApplication.getPackageTracker(context).getStorageRoot().path);
        if (isAlive()) return;
        try {
            start(SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            Log.w(TAG, "Failed to start: " + e);
        }
    }

    public synchronized void stopServer() {
        stop();
    }

    /** The URL under which this server gives the file at path. */
    public String getUrl(String path) {
        return "http://localhost:" + getListeningPort() + Uri.encode(path, "/");
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            File file = new File(session.getUri()).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
            return newFixedLengthResponse(Response.Status.OK, DocumentInfo.getMimeType(file.getName()),
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }
}
