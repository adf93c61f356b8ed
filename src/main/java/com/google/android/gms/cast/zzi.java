package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Launches an application with options supplied by the caller.
 */
final class zzi extends Cast.zza {
    private final String zzag;
    private final LaunchOptions zzak;

    public zzi(Cast.CastApi.zza castApi, GoogleApiClient googleApiClient, String applicationId,
            LaunchOptions options) {
        super(googleApiClient);
        this.zzag = applicationId;
        this.zzak = options;
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn castClient) throws RemoteException {
        try {
            castClient.zza(this.zzag, this.zzak, this);
        } catch (IllegalStateException e) {
            // A wrong client state ends the call with status 2001 instead of throwing.
            zzz(2001);
        }
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) anyClient);
    }
}
