/*
 * Each operation reads the TencentMap from map.element at call time. If it is null, the operation
 * returns through failWith; otherwise it reads or changes the map and returns through succeed, and
 * both helpers call success or fail and then complete with the same value. Marker operations work
 * on TencentMap's own markers list and overlay operations on its groundOverlays map, never on the
 * component's props. Camera operations go through TencentMap's methods, which clamp the scale and
 * may raise regionchange.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.UniElement
import io.dcloud.uts.UTSArray
import kotlin.jvm.internal.Ref

/**
 * The element registered for uni-map-element. MapContextImpl forwards each operation here; it
 * works on the TencentMap through the Ref that the component's init hands over. With no map,
 * before init or after unmount, every operation fails.
 */
open class UniMapElement(tagName: String) : UniElement(tagName) {
    /**
     * Read afresh in each operation, so a context made earlier sees the map once it is set and
     * fails once it is cleared.
     */
    var map = Ref.ObjectRef<TencentMap?>()

    private fun <R : Any> MapContextCallbacks<R>.succeed(result: R) {
        success?.invoke(result)
        complete?.invoke(result)
    }

    private fun MapContextCallbacks<*>.failWith(code: Number) {
        val error = MapContextFailImpl(getErrcode(code))
        fail?.invoke(error)
        complete?.invoke(error)
    }

    /**
     * Compares ids as doubles: boxed Int 3 and Double 3.0 are not equal as objects but match here;
     * -1 means no such marker.
     */
    private fun UTSArray<Marker>.indexOfMarker(id: Number) = indexOfFirst { it.id.toDouble() == id.toDouble() }

    fun getCenterLocation(options: MapContextGetCenterLocationOptions) {
        val tencentMap = map.element ?: return options.failWith(500001)
        options.succeed(LocationObject(tencentMap.center.latitude, tencentMap.center.longitude))
    }

    fun moveToLocation(options: MapContextMoveToLocationOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        val latitude = options.latitude
        val longitude = options.longitude
        // Both coordinates are needed; with only one, the device's position is used instead.
        val location = if (latitude != null && longitude != null) {
            convertLatlng(LocationObject(latitude, longitude))
        } else {
            // currentLocation is null while showLocation is off or the device has no position,
            // which gives 500002.
            tencentMap.currentLocation ?: return options.failWith(500002)
        }
        tencentMap.moveToLocation(location)
        options.succeed(MapContextSuccess("moveToLocation:ok"))
    }

    fun translateMarker(options: MapContextTranslateMarkerOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        val index = tencentMap.markers.indexOfMarker(options.markerId)
        if (index < 0) return options.failWith(500003)
        val marker = tencentMap.markers[index]
        // copy keeps the id, and a null rotate in the options keeps the marker's old rotation.
        tencentMap.markers[index] = marker.copy(latitude = options.destination.latitude, longitude = options.destination.longitude, rotate = options.rotate ?: marker.rotate)
        options.animationEnd?.invoke()
        options.succeed(MapContextSuccess("translateMarker:ok"))
    }

    fun moveAlong(options: MapContextMoveAlongOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        val index = tencentMap.markers.indexOfMarker(options.markerId)
        if (index < 0) return options.failWith(500003)
        // Only the last point counts; with an empty path the marker stays put and success is still
        // reported.
        options.path.lastOrNull()?.let { end ->
            tencentMap.markers[index] = tencentMap.markers[index].copy(latitude = end.latitude, longitude = end.longitude)
        }
        options.succeed(MapContextSuccess("moveAlong:ok"))
    }

    fun includePoints(options: MapContextIncludePointsOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        // Padding entries that are missing count as 0 in TencentMap.includePoints.
        tencentMap.includePoints(options.points.map(::convertLatlng), options.padding)
        options.succeed(MapContextSuccess("includePoints:ok"))
    }

    fun getRegion(options: MapContextGetRegionOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        options.succeed(tencentMap.getRegion())
    }

    fun getScale(options: MapContextGetScaleOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        options.succeed(MapContextGetScaleResult(tencentMap.scale))
    }

    fun addMarkers(options: MapContextAddMarkersOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        // Clearing comes first, so clear with an empty markers array empties the map.
        if (options.clear) tencentMap.markers.clear()
        for (marker in options.markers) {
            // Looked up in the list as it grows, so a repeated id within one call replaces the
            // earlier one: marker 5 at (0, 0) then marker 5 at (1, 1) leave one marker 5 at (1,
            // 1).
            val index = tencentMap.markers.indexOfMarker(marker.id)
            if (index < 0) tencentMap.markers.add(marker) else tencentMap.markers[index] = marker
        }
        options.succeed(MapContextSuccess("addMarkers:ok"))
    }

    fun removeMarkers(options: MapContextRemoveMarkersOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        // Every id is checked before any removal, so ids 1 and 9 fail with 500003 and marker 1
        // stays.
        if (options.markerIds.any { tencentMap.markers.indexOfMarker(it) < 0 }) return options.failWith(500003)
        // Each id is looked up again because every removal shifts the indices after it.
        options.markerIds.forEach { tencentMap.markers.removeAt(tencentMap.markers.indexOfMarker(it)) }
        options.succeed(MapContextSuccess("removeMarkers:ok"))
    }

    fun addGroundOverlay(options: MapContextAddGroundOverlayOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        if (options.id in tencentMap.groundOverlays) return options.failWith(500004)
        tencentMap.groundOverlays[options.id] = GroundOverlay(options.src, options.bounds)
        options.succeed(MapContextSuccess("addGroundOverlay:ok"))
    }

    fun updateGroundOverlay(options: MapContextUpdateGroundOverlayOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        if (options.id !in tencentMap.groundOverlays) return options.failWith(500005)
        tencentMap.groundOverlays[options.id] = GroundOverlay(options.src, options.bounds)
        options.succeed(MapContextSuccess("updateGroundOverlay:ok"))
    }

    fun removeGroundOverlay(options: MapContextRemoveGroundOverlayOptions) {
        val tencentMap = map.element ?: return options.failWith(500012)
        // The stored overlays are never null, so a null from remove means the id was absent.
        tencentMap.groundOverlays.remove(options.id) ?: return options.failWith(500005)
        options.succeed(MapContextSuccess("removeGroundOverlay:ok"))
    }
}
