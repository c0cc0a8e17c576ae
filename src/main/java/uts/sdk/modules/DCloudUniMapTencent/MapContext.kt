/*
 * Declares the map operations that createMapContext returns and, for each one, an options class.
 * Each options class carries that operation's inputs and the success, fail and complete callbacks
 * of MapContextCallbacks<R>. UniMapElement carries the operations out: it gives success the
 * operation's result, gives fail a MapContextFail built from an error code, and gives complete the
 * same value that success or fail received. Operations with nothing to report give
 * MapContextSuccess, whose errMsg is the operation name followed by :ok.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uts.UTSArray

/**
 * The map operations that createMapContext gives. Each calls success or fail, then complete.
 */
interface MapContext {
    /**
     * Fails with 500001 when there is no map, where the other operations use 500012.
     */
    fun getCenterLocation(options: MapContextGetCenterLocationOptions)
    /**
     * Needs both coordinates; otherwise it moves to the device's position, which is known only
     * while showLocation is on, and fails with 500002 without it.
     */
    fun moveToLocation(options: MapContextMoveToLocationOptions)
    /**
     * The marker jumps to destination at once, so animationEnd runs before success; an unknown
     * markerId fails with 500003.
     */
    fun translateMarker(options: MapContextTranslateMarkerOptions)
    /**
     * Only the last point of path is used; an empty path leaves the marker where it is and still
     * succeeds.
     */
    fun moveAlong(options: MapContextMoveAlongOptions)
    fun includePoints(options: MapContextIncludePointsOptions)
    fun getRegion(options: MapContextGetRegionOptions)
    /**
     * Reports the scale after clamping, which includePoints can leave fractional.
     */
    fun getScale(options: MapContextGetScaleOptions)
    fun addMarkers(options: MapContextAddMarkersOptions)
    /**
     * All ids are checked before any is removed, so one unknown id fails with 500003 and removes
     * nothing.
     */
    fun removeMarkers(options: MapContextRemoveMarkersOptions)
    /**
     * An id already in use fails with 500004 and keeps the existing overlay.
     */
    fun addGroundOverlay(options: MapContextAddGroundOverlayOptions)
    /**
     * An unknown id fails with 500005, as it does for removeGroundOverlay.
     */
    fun updateGroundOverlay(options: MapContextUpdateGroundOverlayOptions)
    fun removeGroundOverlay(options: MapContextRemoveGroundOverlayOptions)
}

interface MapContextFail {
    var errCode: Number
    val errMsg: String
}

/**
 * The callbacks of every operation's options: success receives R, fail the error, and complete
 * whichever of the two was given.
 */
interface MapContextCallbacks<R> {
    /**
     * Any of the three may be null; a null callback is simply not called.
     */
    val success: ((R) -> Unit)?
    val fail: ((MapContextFail) -> Unit)?
    val complete: ((Any) -> Unit)?
}

/**
 * What success receives from an operation that has no data to give.
 */
data class MapContextSuccess(val errMsg: String)

data class MapContextGetScaleResult(val scale: Number)

class MapContextGetCenterLocationOptions(
    override val success: ((LocationObject) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<LocationObject>

/**
 * Without latitude and longitude, the map moves to the current location.
 */
class MapContextMoveToLocationOptions(
    val latitude: Number? = null,
    val longitude: Number? = null,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>

/**
 * A null rotate keeps the marker's current rotation.
 */
class MapContextTranslateMarkerOptions(
    val markerId: Number,
    val destination: LocationObject,
    val rotate: Number? = null,
    val animationEnd: (() -> Unit)? = null,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>

class MapContextMoveAlongOptions(
    val markerId: Number,
    val path: UTSArray<LocationObject>,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>

/**
 * padding is in pixels, in the order top, right, bottom, left.
 */
class MapContextIncludePointsOptions(
    val points: UTSArray<LocationObject>,
    val padding: UTSArray<Number>? = null,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>

class MapContextGetRegionOptions(
    override val success: ((LatLngBoundsObject) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<LatLngBoundsObject>

class MapContextGetScaleOptions(
    override val success: ((MapContextGetScaleResult) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextGetScaleResult>

/**
 * A marker whose id is on the map already replaces it; clear empties the map first.
 */
class MapContextAddMarkersOptions(
    val markers: UTSArray<Marker>,
    val clear: Boolean = false,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>

/**
 * Ids match markers by numeric value, so 3 and 3.0 name the same marker.
 */
class MapContextRemoveMarkersOptions(
    val markerIds: UTSArray<Number>,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>

class MapContextAddGroundOverlayOptions(
    val id: String,
    val src: String,
    val bounds: LatLngBoundsObject,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>

class MapContextUpdateGroundOverlayOptions(
    val id: String,
    val src: String,
    val bounds: LatLngBoundsObject,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>

class MapContextRemoveGroundOverlayOptions(
    val id: String,
    override val success: ((MapContextSuccess) -> Unit)? = null,
    override val fail: ((MapContextFail) -> Unit)? = null,
    override val complete: ((Any) -> Unit)? = null,
) : MapContextCallbacks<MapContextSuccess>
