package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Builds the Cast client from Cast.CastOptions; other option types fail the cast.
 */
final class zze extends Api.AbstractClientBuilder {
    public zze() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        Cast.CastOptions castOptions = (Cast.CastOptions) apiOptions;
        // Null options throw here with this message, so a client is never built without them.
        Preconditions.checkNotNull(castOptions, "Setting the API options is required.");
        return new com.google.android.gms.cast.internal.zzn(context, looper, clientSettings, castOptions.zzal, castOptions.zzan, castOptions.zzam, castOptions.extras, connectionCallbacks, onConnectionFailedListener);
    }
}
