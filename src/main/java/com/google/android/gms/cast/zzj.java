package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stops the receiver application, passing an empty string to the client call.
 */
final class zzj extends com.google.android.gms.cast.internal.zzy {
    public zzj(Cast.CastApi.zza castApi, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn castClient) throws RemoteException {
        try {
            castClient.zza("", this);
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
