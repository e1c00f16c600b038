/*
 * Loads time-zone rules from a named app asset and registers them with ThreeTenBP's
 * ZoneRulesProvider when the initializer asks for providers.
 */
package app.util;

import android.content.Context;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamLoader extends ZoneRulesInitializer {

    public final Context context;
    public final String assetName;

    public AssetStreamLoader(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    /**
     * The stream is closed before the provider is registered, so TzdbZoneRulesProvider must read
     * everything it needs while being constructed.
     */
    @Override protected void initializeProviders() {
        InputStream stream = null;
        TzdbZoneRulesProvider provider;
        try {
            stream = context.getAssets().open(assetName);
            provider = new TzdbZoneRulesProvider(stream);

        } catch (IOException e) {
            // An asset that is missing or cannot be read stops initialization with
            // IllegalStateException instead of running without zone rules.
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            // A failure while closing is ignored, because the provider has already been built or
            // the error above is already in flight.
            if (stream != null)
                try { stream.close(); } catch (IOException ignored) {}
        }
        // Outside the try, so an exception from registration is not reported as a missing asset.
        ZoneRulesProvider.registerProvider(provider);
    }
}
