package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Leaves the current application through the client's zzb call.
 */
final class zzk extends com.google.android.gms.cast.internal.zzy {
    public zzk(Cast.CastApi.zza castApi, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn castClient) throws RemoteException {
        try {
            castClient.zzb(this);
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
