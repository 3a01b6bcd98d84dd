/*
 * Reads the device position through the platform LocationManager and keeps named watches that send
 * location batches to a delivery callback. requestLocation picks GPS when it is on, else the
 * network provider, and hands that provider to fetchLocation. fetchLocation builds a
 * LocationRequest and waits in LocationServiceHelper.awaitWithTimeout, and the answer comes back
 * either as a JSObject or as a failure value. startUpdates and stopUpdates share the watches map,
 * keyed by the caller's key. stopUpdates records unmatched keys in cancelledKeys.
 */
package app.location;

import F6.v_2;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;

import com.getcapacitor.JSObject;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import service.LocationServiceHelper;

/**
 * Current position and watches on the platform's LocationManager. requestLocation and
 * fetchLocation are suspending methods in Kotlin's compiled form, returning a Result: the value,
 * or a kotlin.Result.Failure.
 */
public class LocationController {

    public static final String LOCATION_DISABLED = "Location services are not enabled";

    /** Watch keys whose stop came before their updates could be removed. */
    public final Set<String> cancelledKeys = new HashSet<>();

    private final LocationManager manager;
    private final LocationServiceHelper helper;
    /**
     * Keyed by the caller's watch key; stopUpdates removes an entry and unregisters its listener.
     */
    private final Map<String, LocationListener> watches = new HashMap<>();

    public LocationController(LocationManager manager) {
        this.manager = manager;
        // The helper gets the same manager, so one-shot requests and watches go to the same
        // LocationManager.
        this.helper = new LocationServiceHelper(manager);
    }

    /**
     * Builds the object returned to JavaScript: a timestamp in epoch milliseconds from getTime,
     * and a coords object. The float fields accuracy, speed and bearing are widened to double, and
     * heading carries the bearing in degrees.
     */
    public static JSObject toResult(Location location) {
        JSObject coords = new JSObject()
                .put("latitude", location.getLatitude())
                .put("longitude", location.getLongitude())
                .put("accuracy", (double) location.getAccuracy())
                .put("altitude", location.getAltitude())
                .put("speed", (double) location.getSpeed())
                .put("heading", (double) location.getBearing());
        return new JSObject().put("timestamp", location.getTime()).put("coords", coords);
    }

    /** Gives the current position, or fails when no location provider is on. */
    public Object requestLocation(Long timeoutMillis, Boolean enableHighAccuracy,
            Continuation continuation) {
        LocationRequestContinuation state;
        // The continuation is reused only when it is this method's own state object with the top
        // bit of label set, which marks a resume; the bit is then cleared and label says where to
        // continue. Any other continuation belongs to the caller, so a new state object wraps it.
        if (continuation instanceof LocationRequestContinuation
                && (((LocationRequestContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (LocationRequestContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new LocationRequestContinuation(this, (ContinuationImpl) continuation);
        }
        d6.f_2 session;
        Object fetched;
        // Label 0 is the first entry. Label 1 is the resume after fetchLocation suspended, with
        // its outcome held in state.result.
        switch (state.label) {
            case 0:
                boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // With neither provider on, a failure value is returned at once instead of thrown,
                // so callers read both paths the same way.
                if (!gps && !network) {
                    return ResultKt.createFailure(new d6.c_2(LOCATION_DISABLED));
                }
                // GPS wins when both providers are on. session.a carries the chosen provider name
                // and is reused in the null-location message.
                session = new d6.f_2(gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
                // owner, session and label are stored before the call so that, if the call
                // suspends, the resume finds them in state.
                state.owner = this;
                state.session = session;
                state.label = 1;
                // Only Boolean.TRUE selects high accuracy; null and false both give balanced power
                // accuracy.
                fetched = fetchLocation(session.a, timeoutMillis, Boolean.TRUE.equals(enableHighAccuracy), state);
                // COROUTINE_SUSPENDED is passed upward unchanged; the outcome arrives later
                // through a resume with label 1.
                if (fetched == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return fetched;
                }
                break;
            case 1:
                session = state.session;
                // throwOnFailure rethrows when the resumed result is a failure; otherwise the
                // value is taken from the result's field a.
                ResultKt.throwOnFailure(state.result);
                fetched = ((f6.g_2) state.result).a;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A failure value returned by fetchLocation is passed on unchanged.
        if (fetched instanceof kotlin.Result.Failure) {
            return fetched;
        }
        // A null location means the provider gave no fix. It becomes a failure naming the
        // provider, for example "No location from gps".
        if (fetched == null) {
            return ResultKt.createFailure(new d6.c_2("No location from " + session.a));
        }
        return toResult((Location) fetched);
    }

    /** Gets one current location from the provider through the helper. */
    public Object fetchLocation(String provider, Long timeoutMillis, boolean enableHighAccuracy,
            Continuation continuation) {
        LocationFetchContinuation state;
        if (continuation instanceof LocationFetchContinuation
                && (((LocationFetchContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (LocationFetchContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new LocationFetchContinuation(this, (ContinuationImpl) continuation);
        }
        switch (state.label) {
            case 0:
                // The request carries the quality choice; the builder is given an interval of 0.
                LocationRequest request = new LocationRequest.Builder(0L)
                        .setQuality(enableHighAccuracy
                                ? LocationRequest.QUALITY_HIGH_ACCURACY
                                : LocationRequest.QUALITY_BALANCED_POWER_ACCURACY)
                        .build();
                state.owner = this;
                state.label = 1;
                // A d6.c_2 thrown straight out of the helper, when its task had already failed,
                // becomes a returned failure value instead of escaping.
                try {
                    // timeoutMillis is unboxed to the helper's long parameter, so a null timeout
                    // throws NullPointerException here.
                    return helper.awaitWithTimeout(provider, request, timeoutMillis, state);
                } catch (d6.c_2 e) {
                    return ResultKt.createFailure(e);
                }
            case 1:
                // the resumed value is already a Result: the location, or the helper's failure
                return state.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Starts a watch: each batch of GPS updates goes to a LocationDeliveryCallback. */
    public void startUpdates(String key, v_2 channel) {
        LocationDeliveryCallback callback = new LocationDeliveryCallback(this, key, channel);
        // Single updates are wrapped in a one-element list, so both listener paths reach the
        // callback as a LocationResult.
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onLocationChanged(Collections.singletonList(location));
            }

            @Override
            public void onLocationChanged(List<Location> locations) {
                callback.onLocationResult(LocationResult.create(locations));
            }
        };
        // The listener is stored before registration so that stopUpdates can find and remove it.
        watches.put(key, listener);
        // Zero minimum time and distance ask for every update. Callbacks run on the main looper.
        manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
    }

    /**
     * Removes the updates of watch key and says whether there were any. When there were none and
     * markCancelled is set, the key is kept in cancelledKeys.
     */
    public boolean stopUpdates(String key, boolean markCancelled) {
        // remove both finds and drops the entry, so a second stop for the same key finds nothing
        // and returns false.
        LocationListener listener = watches.remove(key);
        if (listener != null) {
            manager.removeUpdates(listener);
            return true;
        }
        // Example: stopUpdates("w1", true) with no active "w1" adds "w1" to cancelledKeys and
        // returns false. Nothing in this class ever removes keys from that set.
        if (markCancelled) {
            cancelledKeys.add(key);
        }
        return false;
    }
}
