package com.google.android.gms.cast;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * Stops the application whose session id is given.
 */
final class zzl extends com.google.android.gms.cast.internal.zzy {
    private final String sessionId;

    public zzl(Cast.CastApi.zza castApi, GoogleApiClient googleApiClient, String sessionId) {
        super(googleApiClient);
        this.sessionId = sessionId;
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn castClient) throws RemoteException {
        // A null or empty session id fails with 2001 before the client is reached.
        if (TextUtils.isEmpty(this.sessionId)) {
            setResult(createFailedResult(new Status(2001, "IllegalArgument: sessionId cannot be null or empty", null)));
            return;
        }
        try {
            castClient.zza(this.sessionId, this);
        } catch (IllegalStateException e) {
            // A wrong client state also ends the call with status 2001.
            zzz(2001);
        }
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) anyClient);
    }
}
