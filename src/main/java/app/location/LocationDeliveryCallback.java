package app.location;

import F6.v_2;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Location callback that converts each batch of locations and passes it on, unless its key
 * has been cancelled on the owning controller.
 */
public final class LocationDeliveryCallback extends LocationCallback {

    /** Controller that owns this callback. */
    public final LocationController owner;

    /** Key of this request; checked against the controller's cancelled keys before delivering. */
    public final String key;

    /** Receives the converted locations. */
    public final v_2 callback;

    public LocationDeliveryCallback(
            LocationController owner,
            String key,
            v_2 callback
    ) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationResult location) {
        Intrinsics.checkNotNullParameter(location, "location");
        final LocationController controller = owner;
        // A cancelled key gets no delivery; the batch is dropped instead of converted.
        if (controller.cancelledKeys.contains(key)) {
            // The key leaves the cancelled set only when stopUpdates reports success, so a failed
            // stop is tried again on the next batch.
            if (controller.stopUpdates(key, false)) {
                controller.cancelledKeys.remove(key);
            }
        } else {
            List locations = location.getLocations();
            Intrinsics.checkNotNullExpressionValue(locations, "getLocations(...)");
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(locations, 10));
            for (Iterator it = locations.iterator(); it.hasNext(); ) {
                Object item = it.next();
                Location current = (Location) item;
                Intrinsics.checkNotNull(current);
                // Locations are converted one by one, keeping the batch order.
                results.add(LocationController.toResult(current));
            }
            f6.g_2 result = new f6.g_2(results);
            this.callback.m(result);
        }
    }
}
