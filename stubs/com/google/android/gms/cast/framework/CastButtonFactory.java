// Stand-in for the Google Cast SDK (needs Google Play services and a TV, both absent here): CastButtonFactory.
// The route item opens a dialog: the receivers to pick from, or, while casting, a stop button.
package com.google.android.gms.cast.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.CastDevice;

public class CastButtonFactory {
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId);
        item.setOnMenuItemClickListener(i -> {
            showRouteDialog(context);
            return true;
        });
        return item;
    }

    static void showRouteDialog(Context context) {
        CastContext castContext = CastContext.getSharedInstance(context);
        SessionManager sessions = castContext.getSessionManager();
        CastSession session = sessions.getCurrentCastSession();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (session == null) {
            CastDevice[] receivers = castContext.getReceivers();
            String[] names = new String[receivers.length];
            for (int i = 0; i < receivers.length; i++) names[i] = receivers[i].getFriendlyName();
            builder.setTitle("Cast to").setItems(names, (d, which) -> sessions.startSession(receivers[which]));
        } else {
            builder.setTitle(session.getCastDevice().getFriendlyName())
                    .setPositiveButton("Stop casting", (d, w) -> sessions.endCurrentSession(true));
        }
        builder.show();
    }
}
