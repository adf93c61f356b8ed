package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Joins an application by id without relaunching it when it is already running.
 */
final class zzf extends Cast.zza {
    private final String zzag;

    public zzf(Cast.CastApi.zza castApi, GoogleApiClient googleApiClient, String applicationId) {
        super(googleApiClient);
        this.zzag = applicationId;
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn castClient) throws RemoteException {
        try {
            LaunchOptions options = new LaunchOptions();
            // With false, an app that is already running is joined and not restarted.
            options.setRelaunchIfRunning(false);
            castClient.zza(this.zzag, options, this);
        } catch (IllegalStateException e) {
            // A client in the wrong state makes the call end with status 2001 instead of throwing
            // to the caller.
            zzz(2001);
        }
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) anyClient);
    }
}
