package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Joins an application by id and session id; the launch options argument is passed as null.
 */
final class zzh extends Cast.zza {
    private final String zzag;
    private final String sessionId;
    private final zzbf zzaj;

    public zzh(Cast.CastApi.zza castApi, GoogleApiClient googleApiClient, String applicationId,
            String sessionId, zzbf unusedCallback) {
        super(googleApiClient);
        this.zzag = applicationId;
        this.sessionId = sessionId;
        // The passed-in value is deliberately not kept.
        this.zzaj = null;
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn castClient) throws RemoteException {
        try {
            castClient.zza(this.zzag, this.sessionId, null, this);
        } catch (IllegalStateException e) {
            // A wrong client state ends the call with status 2001.
            zzz(2001);
        }
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) anyClient);
    }
}
