/*
 * Tests the MapContext operations against a mounted map page. MapPage mounts a map with markers 1
 * and 2 at (0, 0), createMapContext finds it by id, and call records in order what success, fail
 * and complete received. Results are checked both through the callbacks and against TencentMap's
 * own state in page.map. JUnit makes a new instance for each test method, so every test starts
 * from a fresh page and context.
 */
package uts.sdk.modules.DCloudUniMapTencent

import device.DeviceLocation
import io.dcloud.uniapp.vue.unmount
import io.dcloud.uts.utsArrayOf
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import uts.sdk.modules.DCloudUniMapTencent.latlng.LatLng

class MapContextTest {
    private val page = MapPage(mapOf("markers" to utsArrayOf(Marker(1, 0, 0), Marker(2, 0, 0))))
    /**
     * Made from page.vm, so the map is looked up by id within that component.
     */
    private val context = createMapContext("map", page.vm)!!
    private val bounds = LatLngBoundsObject(LocationObject(0, 0), LocationObject(1, 1))

    /** What an operation hands to its callbacks, in order: the success result or the error code, then "complete". */
    private fun <R> call(operation: ((R) -> Unit, (MapContextFail) -> Unit, (Any) -> Unit) -> Unit): List<Any?> {
        val calls = mutableListOf<Any?>()
        // fail records only errCode, so these comparisons leave errMsg out; complete records the
        // string complete whatever it received.
        operation({ calls += it }, { calls += it.errCode }, { calls += "complete" })
        return calls
    }

    private fun ok(errMsg: String) = listOf(MapContextSuccess(errMsg), "complete")

    private fun failed(code: Int) = listOf(code, "complete")

    @Test
    fun `createMapContext finds the map from the component or the top page, and null for an unknown id`() {
        // A second page becomes the top one with scale 5: the null lookup finds it, while context
        // still reads the first page's map at 16.
        MapPage(mapOf("scale" to 5))
        assertEquals(listOf(MapContextGetScaleResult(5), "complete"), call { s, f, c -> createMapContext("map", null)!!.getScale(MapContextGetScaleOptions(s, f, c)) })
        assertEquals(listOf(MapContextGetScaleResult(16), "complete"), call { s, f, c -> context.getScale(MapContextGetScaleOptions(s, f, c)) })
        assertNull(createMapContext("other", page.vm))
    }

    @Test
    fun `getCenterLocation and moveToLocation`() {
        assertEquals(ok("moveToLocation:ok"), call { s, f, c -> context.moveToLocation(MapContextMoveToLocationOptions(30, 120, s, f, c)) })
        // getCenterLocation builds its LocationObject from LatLng's doubles, and Int 30 does not
        // equal Double 30.0 in a data class, so the expectation uses 30.0 and 120.0.
        assertEquals(listOf(LocationObject(30.0, 120.0), "complete"), call { s, f, c -> context.getCenterLocation(MapContextGetCenterLocationOptions(s, f, c)) })
        DeviceLocation.position = 31.0 to 121.0
        // The device has a position but showLocation is still off, so currentLocation is null and
        // this fails.
        assertEquals(failed(500002), call { s, f, c -> context.moveToLocation(MapContextMoveToLocationOptions(success = s, fail = f, complete = c)) })
        page.vm.showLocation = true
        assertEquals(ok("moveToLocation:ok"), call { s, f, c -> context.moveToLocation(MapContextMoveToLocationOptions(success = s, fail = f, complete = c)) })
        assertEquals(LatLng(31.0, 121.0), page.map!!.center)
    }

    @Test
    fun `translateMarker and moveAlong`() {
        var ended = false
        assertEquals(ok("translateMarker:ok"), call { s, f, c -> context.translateMarker(MapContextTranslateMarkerOptions(1, LocationObject(5, 6), 90, { ended = true }, s, f, c)) })
        // The marker keeps id 1 and takes the destination's Ints as given, with rotate 90.
        assertEquals(Marker(1, 5, 6, 90), page.map!!.markers[0])
        assertEquals(true, ended)
        assertEquals(ok("moveAlong:ok"), call { s, f, c -> context.moveAlong(MapContextMoveAlongOptions(2, utsArrayOf(LocationObject(1, 1), LocationObject(2, 3)), s, f, c)) })
        assertEquals(Marker(2, 2, 3), page.map!!.markers[1])
        assertEquals(failed(500003), call { s, f, c -> context.translateMarker(MapContextTranslateMarkerOptions(9, LocationObject(5, 6), success = s, fail = f, complete = c)) })
        // Fails on the unknown id before the empty path matters.
        assertEquals(failed(500003), call { s, f, c -> context.moveAlong(MapContextMoveAlongOptions(9, utsArrayOf(), s, f, c)) })
    }

    @Test
    fun `getRegion and getScale on a 256 pixel view at scale 4`() {
        page.vm.scale = 4
        assertEquals(listOf(MapContextGetScaleResult(4), "complete"), call { s, f, c -> context.getScale(MapContextGetScaleOptions(s, f, c)) })
        // 128 pixels of a 4096 pixel world: 11.25 degrees of longitude; latitude atan(sinh(pi / 16)).
        val region = call<LatLngBoundsObject> { s, f, c -> context.getRegion(MapContextGetRegionOptions(s, f, c)) }[0] as LatLngBoundsObject
        // Southwest takes y + dy because projected y grows southwards: y = 0.5 + 1/32 unprojects
        // to about -11.178 degrees.
        val corners = listOf(region.southwest.latitude, region.southwest.longitude, region.northeast.latitude, region.northeast.longitude)
        assertArrayEquals(doubleArrayOf(-11.1784018737118, -11.25, 11.1784018737118, 11.25), corners.map { it.toDouble() }.toDoubleArray(), 1e-9)
    }

    @Test
    fun `includePoints fits the points within the padding and the scale range`() {
        // Both points lie on the equator, so the height ratio is infinite and the width alone sets
        // the scale.
        val points = utsArrayOf(LocationObject(0, 0), LocationObject(0, 22.5))
        // 22.5 degrees are 1/16 of the world, 256 pixels at scale 4.
        assertEquals(ok("includePoints:ok"), call { s, f, c -> context.includePoints(MapContextIncludePointsOptions(points, null, s, f, c)) })
        // 256 / (1/16) = 4096 pixels of world, 4096 / 256 = 16, and log2 16 = 4, a Double because
        // log2 returns one.
        assertEquals(4.0, page.map!!.scale)
        assertEquals(11.25, page.map!!.center.longitude, 1e-9)
        // A left padding of 128 pixels leaves 128: scale 3, and the view centred 11.25 degrees west.
        context.includePoints(MapContextIncludePointsOptions(points, utsArrayOf(0, 0, 0, 128)))
        assertEquals(3.0, page.map!!.scale)
        // Midpoint x 1/32 plus (0 - 128) / 2 / 2048 = -1/32 gives x 0, which is longitude 0.
        assertEquals(0.0, page.map!!.center.longitude, 1e-9)
        // A single point spans no width or height, so the fit scale is infinite and clamps to
        // maxScale. clampScale returns maxScale itself, the Int 20, so the expected value is 20
        // rather than 20.0.
        context.includePoints(MapContextIncludePointsOptions(utsArrayOf(LocationObject(0, 0))))
        assertEquals(20, page.map!!.scale)
    }

    @Test
    fun `addMarkers and removeMarkers`() {
        // Marker 2 is replaced in place at index 1, and marker 3 is appended.
        assertEquals(ok("addMarkers:ok"), call { s, f, c -> context.addMarkers(MapContextAddMarkersOptions(utsArrayOf(Marker(2, 7, 7), Marker(3, 0, 0)), false, s, f, c)) })
        assertEquals(listOf(Marker(1, 0, 0), Marker(2, 7, 7), Marker(3, 0, 0)), page.map!!.markers)
        // Id 9 is unknown, so nothing is removed, which the next call shows by still finding
        // marker 1.
        assertEquals(failed(500003), call { s, f, c -> context.removeMarkers(MapContextRemoveMarkersOptions(utsArrayOf(1, 9), s, f, c)) })
        assertEquals(ok("removeMarkers:ok"), call { s, f, c -> context.removeMarkers(MapContextRemoveMarkersOptions(utsArrayOf(1, 3), s, f, c)) })
        assertEquals(listOf(Marker(2, 7, 7)), page.map!!.markers)
        context.addMarkers(MapContextAddMarkersOptions(utsArrayOf(Marker(4, 0, 0)), clear = true))
        assertEquals(listOf(Marker(4, 0, 0)), page.map!!.markers)
        // The prop still holds the two markers MapPage gave: the operations change only
        // TencentMap's copy.
        assertEquals(2, page.vm.markers!!.size)
    }

    @Test
    fun `ground overlays are added, updated and removed by id`() {
        assertEquals(ok("addGroundOverlay:ok"), call { s, f, c -> context.addGroundOverlay(MapContextAddGroundOverlayOptions("a", "a.png", bounds, s, f, c)) })
        assertEquals(failed(500004), call { s, f, c -> context.addGroundOverlay(MapContextAddGroundOverlayOptions("a", "b.png", bounds, s, f, c)) })
        assertEquals(ok("updateGroundOverlay:ok"), call { s, f, c -> context.updateGroundOverlay(MapContextUpdateGroundOverlayOptions("a", "c.png", bounds, s, f, c)) })
        assertEquals(GroundOverlay("c.png", bounds), page.map!!.groundOverlays["a"])
        assertEquals(failed(500005), call { s, f, c -> context.updateGroundOverlay(MapContextUpdateGroundOverlayOptions("x", "c.png", bounds, s, f, c)) })
        assertEquals(ok("removeGroundOverlay:ok"), call { s, f, c -> context.removeGroundOverlay(MapContextRemoveGroundOverlayOptions("a", s, f, c)) })
        assertEquals(failed(500005), call { s, f, c -> context.removeGroundOverlay(MapContextRemoveGroundOverlayOptions("a", s, f, c)) })
    }

    @Test
    fun `after unmount every operation fails, getCenterLocation with its own code`() {
        // After unmount the element's map is gone, so every later operation fails.
        unmount(page.vm)
        var error: MapContextFail? = null
        context.getCenterLocation(MapContextGetCenterLocationOptions(fail = { error = it }))
        assertEquals(500001, error!!.errCode)
        assertEquals("failed to obtain the latitude and longitude of the current map center", error!!.errMsg)
        assertEquals(failed(500012), call { s, f, c -> context.getScale(MapContextGetScaleOptions(s, f, c)) })
        // Even an empty marker list fails, because the map check comes first.
        assertEquals(failed(500012), call { s, f, c -> context.addMarkers(MapContextAddMarkersOptions(utsArrayOf(), false, s, f, c)) })
    }

    @Test
    fun `getErrcode passes listed codes and turns others into 500012`() {
        assertEquals(500003, getErrcode(500003))
        // 123 is not a listed code, so getErrcode turns it into 500012.
        assertEquals(500012, getErrcode(123))
    }
}
