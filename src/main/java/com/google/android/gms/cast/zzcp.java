package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzal;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Moves a queue item to newIndex by sending a reorder that places it before whichever item ends up
 * after it.
 */
final class zzcp extends RemoteMediaPlayer.zzb {
    private final RemoteMediaPlayer zzih;
    private final int zzje;
    private final int zzjf;
    private final JSONObject zzis;

    public zzcp(RemoteMediaPlayer player, GoogleApiClient googleApiClient, int itemId, int newIndex,
            JSONObject customData) {
        player.super(googleApiClient);
        this.zzih = player;
        this.zzje = itemId;
        this.zzjf = newIndex;
        this.zzis = customData;
    }

    @Override
    public final void zzb(com.google.android.gms.cast.internal.zzn castClient) throws zzal {
        int currentIndex = RemoteMediaPlayer.zza(this.zzih, this.zzje);
        if (currentIndex == -1) {
            // An unknown id fails before newIndex is looked at.
            setResult((RemoteMediaPlayer.MediaChannelResult) createFailedResult(new Status(0)));
        } else if (this.zzjf < 0) {
            // A negative target index fails with status 2001 and a message naming the index.
            setResult((RemoteMediaPlayer.MediaChannelResult) createFailedResult(
                    new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", new Object[]{Integer.valueOf(this.zzjf)}))));
        } else if (currentIndex == this.zzjf) {
            // Moving an item to the slot it already holds fails without sending anything.
            setResult((RemoteMediaPlayer.MediaChannelResult) createFailedResult(new Status(0)));
        } else {
            // Moving forward skips past the item's own slot, so insert before the next one.
            int insertBeforeIndex = this.zzjf > currentIndex ? this.zzjf + 1 : this.zzjf;
            // Past the end of the queue this is null, and an id of 0 is sent, which the reorder
            // call receives as "no item to insert before". For example, moving index 1 to 3 looks
            // up slot 4.
            MediaQueueItem mediaQueueItem = this.zzih.getMediaStatus().getQueueItem(insertBeforeIndex);
            RemoteMediaPlayer.zzf(this.zzih).zza(this.zzjq, new int[]{this.zzje}, mediaQueueItem != null ? mediaQueueItem.getItemId() : 0, this.zzis);
        }
    }
}
