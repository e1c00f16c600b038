package app.util;

import android.content.Context;

import j.a.a.y.c_2;
import j.a.a.y.h_2;
import j.a.a.y.i_2;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamLoader extends h_2 {

    public final Context context;
    public final String assetName;

    public AssetStreamLoader(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    /**
     * The stream is closed before i_2.a runs, so c_2 must take everything it needs while being
     * constructed.
     */
    @Override public void a() {
        InputStream stream = null;
        c_2 provider;
        try {
            stream = context.getAssets().open(assetName);
            provider = new c_2(stream);

        } catch (IOException e) {
            // A missing asset becomes an unchecked exception that names the asset.
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            if (stream != null)
                try { stream.close(); } catch (IOException ignored) {}
        }
        i_2.a(provider);
    }
}
