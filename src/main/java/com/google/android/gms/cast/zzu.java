package com.google.android.gms.cast;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.cast.zzdl;
import com.google.android.gms.internal.cast.zzdo;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Starts remote display on a device, and finishes the task through the zzt callback.
 */
final class zzu extends TaskApiCall {
    public final CastRemoteDisplayClient zzbt;
    private final int zzbq;
    private final PendingIntent zzbr;
    private final CastDevice zzbs;
    private final String zzag;

    public zzu(CastRemoteDisplayClient client, int configuration, PendingIntent pendingIntent, CastDevice castDevice, String applicationId) {
        super();
        this.zzbt = client;
        this.zzbq = configuration;
        this.zzbr = pendingIntent;
        this.zzbs = castDevice;
        this.zzag = applicationId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        zzdl displayClient = (zzdl) anyClient;
        Bundle bundle = new Bundle();
        // The same "configuration" key as the client builder uses.
        bundle.putInt("configuration", this.zzbq);
        ((zzdo) displayClient.getService()).zza(new zzt(this, taskCompletionSource, displayClient), this.zzbr, this.zzbs.getDeviceId(), this.zzag, bundle);
    }
}
