package com.velvatra.casttv.misc;

import android.content.ContentProviderClient;
import android.content.ContentResolver;

/** Content provider clients for document providers. */
public class ProviderCompat {
    public static ContentProviderClient acquireClient(ContentResolver resolver, String authority) {
        return resolver.acquireUnstableContentProviderClient(authority);
    }

    /** Makes calls on the client that take longer than timeoutMs report the provider as not responding. */
    public static void setTimeout(ContentProviderClient client, long timeoutMs) {
        try {
            ContentProviderClient.class.getMethod("setDetectNotResponding", long.class).invoke(client, timeoutMs);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not offered by this platform: calls are not timed
        }
    }
}
