package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback for a remote display call; each outcome tidies up the client and then finishes the task
 * once.
 */
final class zzv extends CastRemoteDisplayClient.zza {
    private final zzw zzbu;
    private final TaskCompletionSource<Void> zzbn;

    public zzv(zzw startCall, TaskCompletionSource<Void> source) {
        super(null);
        this.zzbu = startCall;
        this.zzbn = source;
    }

    @Override
    public final void onDisconnected() throws RemoteException {
        CastRemoteDisplayClient.zza(this.zzbu.zzbt).d("onDisconnected");
        // The client is tidied up before the task completes, so listeners see it already torn
        // down.
        CastRemoteDisplayClient.zzb(this.zzbu.zzbt);
        // A disconnect counts as success for this task.
        TaskUtil.setResultOrApiException(Status.RESULT_SUCCESS, this.zzbn);
    }

    @Override
    public final void onError(int errorCode) throws RemoteException {
        CastRemoteDisplayClient.zza(this.zzbu.zzbt).d("onError: %d", Integer.valueOf(errorCode));
        CastRemoteDisplayClient.zzb(this.zzbu.zzbt);
        // Any error code is reported to the task as an internal error; the code itself is only
        // logged.
        TaskUtil.setResultOrApiException(Status.RESULT_INTERNAL_ERROR, this.zzbn);
    }
}
