package com.google.android.gms.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.cast.zzdk;

/**
 * Builds the remote display client, sending the configuration value in a Bundle under the key
 * "configuration".
 */
final class zzr extends Api.AbstractClientBuilder {
    public zzr() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        CastRemoteDisplay.CastRemoteDisplayOptions castRemoteDisplayOptions = (CastRemoteDisplay.CastRemoteDisplayOptions) apiOptions;
        Bundle bundle = new Bundle();
        // The service reads this key, so the key string must match on both sides.
        bundle.putInt("configuration", castRemoteDisplayOptions.zzbk);
        return new zzdk(context, looper, clientSettings, castRemoteDisplayOptions.zzal, bundle, castRemoteDisplayOptions.zzbl, connectionCallbacks, onConnectionFailedListener);
    }
}
