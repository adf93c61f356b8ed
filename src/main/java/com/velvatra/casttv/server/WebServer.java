package com.velvatra.casttv.server;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.velvatra.casttv.DocumentsApplication;
import com.velvatra.casttv.model.DocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the files of the device's storage over HTTP while a cast receiver is connected, so that the
 * receiver can fetch what it is asked to play. It listens on every interface, on a free port.
 */
public class WebServer extends NanoHTTPD {
    private static final String TAG = "WebServer";
    private static WebServer server;
    private File root;

    private WebServer() {
        super(0);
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

    /** The URL under which this server gives the file at path, at the device's own address on its network. */
    public String getUrl(String path) {
        return "http://" + getHostAddress() + ":" + getListeningPort() + Uri.encode(path, "/");
    }

    /** The first IPv4 address of an interface that is up and not loopback; localhost where there is none. */
    private static String getHostAddress() {
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nic.isUp() || nic.isLoopback()) continue;
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException e) {
            Log.w(TAG, "No network interfaces: " + e);
        }
        return "localhost";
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
