/*
 * Invokes the geolocation plugin through a_2 objects against Robolectric's simulated
 * LocationManager, passing a kind number. The tests use 0 for a single position, 1 for a watch, 2
 * to stop a watch, 3 to check permissions and 4 to request them. Each test makes calls, feeds
 * locations, advances the main looper and then reads the shared Calls. Results are matched by list
 * index, so the order of calls inside a test matters.
 */
package com.quasano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.capacitorjs.plugins.geolocation.GeolocationPlugin;
import com.capacitorjs.plugins.geolocation.a_2;
import com.getcapacitor.PluginCall;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {

    private MainActivity activity;
    private GeolocationPlugin plugin;
    private ShadowLocationManager locations;
    private final Calls calls = new Calls();

    @Before
    public void start() {
        // setup runs the whole activity lifecycle so the bridge exists before the plugin is
        // registered; GPS is enabled so that requests have a provider.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin = (GeolocationPlugin) activity.getBridge().registerPlugin(GeolocationPlugin.class);
        locations = shadowOf(activity.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void run(PluginCall call, int kind) {
        // Idling the main looper runs any callbacks posted by the invocation, so results are
        // recorded before the test reads them.
        new a_2(plugin, call, kind).invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Wall-clock and elapsed time are both set to the present, so the fix is timestamped as
        // current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void currentPositionResolvesWithTheCoordinates() throws Exception {
        // The location arrives only after the call, so the plugin has to wait for an update; the
        // second idle delivers it and resolves with its coordinates.
        PluginCall call = calls.call("getCurrentPosition", "{\"timeout\":1000}");
        run(call, 0);
        locations.simulateLocation(at(52.5, 13.4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(52.5, calls.last().getJSONObject("coords").getDouble("latitude"), 0);
        assertEquals(13.4, calls.last().getJSONObject("coords").getDouble("longitude"), 0);
    }

    @Test
    public void currentPositionRejectsWithoutProviderOrInTime() {
        // No location is simulated, so idling for two seconds passes the 1000 ms timeout and the
        // call is rejected.
        run(calls.call("late", "{\"timeout\":1000}"), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Location request timed out", calls.rejected.get(0));

        // With both providers off, a position call rejects at once with the services message; kind
        // 5 also rejects, bringing the rejection count to three.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        run(calls.call("off", "{}"), 0);
        assertEquals("Location services are not enabled", calls.rejected.get(1));
        run(calls.call("disabled", "{}"), 5);
        assertEquals(3, calls.rejected.size());
    }

    @Test
    public void watchResolvesEachBatchUntilStopped() throws Exception {
        run(calls.call("watch", "{}"), 1);
        // Two fixes in one batch resolve the watch call twice, once per location, in the order
        // they were sent.
        locations.simulateLocation(LocationManager.GPS_PROVIDER, at(1, 2), at(3, 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.resolved.size());
        assertEquals(1, calls.resolved.get(0).getJSONObject("coords").getDouble("latitude"), 0);
        assertEquals(3, calls.resolved.get(1).getJSONObject("coords").getDouble("latitude"), 0);

        // The stop call names the watch through its id and resolves once, as the third entry;
        // locations sent after it add nothing.
        run(calls.call("stop", "{\"id\":\"watch\"}"), 2);
        assertEquals(3, calls.resolved.size());
        locations.simulateLocation(at(5, 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, calls.resolved.size());
    }

    @Test
    public void stopBeforeTheWatchIsRegisteredTakesEffectOnTheNextBatch() {
        // The stop comes before any watch with that id exists, yet the watch never resolves and
        // its GPS request is gone; the only resolve is the stop's own.
        run(calls.call("early", "{\"id\":\"late-watch\"}"), 2);
        run(calls.call("late-watch", "{}"), 1);
        locations.simulateLocation(at(1, 2));
        shadowOf(Looper.getMainLooper()).idle();
        locations.simulateLocation(at(3, 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.resolved.size()); // the stop's own
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void permissionStatesAndRequestResolve() throws Exception {
        // Before any grant the location state is "prompt"; once fine location is granted, the
        // request resolves "granted", and the shadow records ACCESS_FINE_LOCATION as the first
        // permission asked for.
        run(calls.call("check", "{}"), 3);
        assertEquals("prompt", calls.last().getString("location"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        run(calls.call("request", "{}"), 4);
        assertEquals("granted", calls.last().getString("location"));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
