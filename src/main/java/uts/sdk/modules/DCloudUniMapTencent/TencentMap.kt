package uts.sdk.modules.DCloudUniMapTencent

import device.DeviceLocation
import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.compareTo
import uts.sdk.modules.DCloudUniMapTencent.latlng.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

data class GroundOverlay(val src: String, val bounds: LatLngBoundsObject)

/**
 * The map on a native view. The native map SDK, which draws it, is a renderer that is not in this
 * build: this keeps the camera and overlays it would draw, computes from them, and raises the
 * native events updated and regionchange on its native element. Nothing animates, so the
 * animated flags change nothing.
 */
class TencentMap(private val nativeElement: IUniNativeElement) {
    var center = LatLng(0.0, 0.0)
        private set
    var scale: Number = 16
        private set
    var rotate: Number = 0
        private set
    var skew: Number = 0
        private set
    var minScale: Number = 3
        set(value) {
            field = value
            setScale(scale, false)
        }
    var maxScale: Number = 20
        set(value) {
            field = value
            setScale(scale, false)
        }
    var theme = "normal"
    var layerStyle = "1"
    /** The map's own list: the operations move and remove markers without touching the prop. */
    var markers = UTSArray<Marker>()
        set(value) {
            field = UTSArray<Marker>().apply { addAll(value) }
        }
    var polyline = UTSArray<Polyline>()
    var circle = UTSArray<Circle>()
    var polygons = UTSArray<Polygon>()
        private set
    var controls = UTSArray<Control>()
        private set
    /** The boolean switches, by prop name. */
    val switches = Map<String, Boolean>()
    val groundOverlays = Map<String, GroundOverlay>()
    var loaded = false
        private set
    var destroyed = false
        private set

    /** The device's position, while showLocation is on. */
    val currentLocation: LatLng?
        get() = if (switches["showLocation"] == true) DeviceLocation.position?.let { LatLng(it.first, it.second) } else null

    fun setCenter(latitude: Number, longitude: Number, animated: Boolean) = moveCamera(center = LatLng(latitude.toDouble(), longitude.toDouble()))
    fun setScale(scale: Number, animated: Boolean) = moveCamera(scale = scale)
    fun setRotate(rotate: Number, animated: Boolean) = moveCamera(rotate = rotate)
    fun setSkew(skew: Number, animated: Boolean) = moveCamera(skew = skew)
    fun moveToLocation(location: LatLng) = moveCamera(center = location)

    fun setPolygon(polygons: UTSArray<Polygon>) {
        this.polygons = polygons
    }

    fun setControl(controls: UTSArray<Control>) {
        this.controls = controls
    }

    fun setIncludePoints(points: UTSArray<LocationObject>?, animated: Boolean) {
        if (!points.isNullOrEmpty()) includePoints(points.map(::convertLatlng), null)
    }

    fun enable3D(enable: Boolean) = switches.set("enable3D", enable)
    fun showCompass(show: Boolean) = switches.set("showCompass", show)
    fun enableZoom(enable: Boolean) = switches.set("enableZoom", enable)
    fun enableScroll(enable: Boolean) = switches.set("enableScroll", enable)
    fun enableRotate(enable: Boolean) = switches.set("enableRotate", enable)
    fun setEnableOverlooking(enable: Boolean) = switches.set("enableOverlooking", enable)
    fun setEnableSatellite(enable: Boolean) = switches.set("enableSatellite", enable)
    fun setEnableTraffic(enable: Boolean) = switches.set("enableTraffic", enable)
    fun setEnablePoi(enable: Boolean) = switches.set("enablePoi", enable)
    fun setEnableBuilding(enable: Boolean) = switches.set("enableBuilding", enable)
    fun setShowLocation(show: Boolean) = switches.set("showLocation", show)
    fun setEnableIndoorMap(enable: Boolean) = switches.set("enableIndoorMap", enable)

    /** The map has loaded with its options applied: raises updated, and from now on regionchange. */
    fun load() {
        loaded = true
        nativeElement.dispatchEvent("updated", UTSJSONObject())
    }

    fun destroy() {
        destroyed = true
    }

    private fun clampScale(scale: Number): Number = if (scale < minScale) minScale else if (scale > maxScale) maxScale else scale

    private fun moveCamera(center: LatLng = this.center, scale: Number = this.scale, rotate: Number = this.rotate, skew: Number = this.skew) {
        val clamped = clampScale(scale)
        val moved = center != this.center || clamped != this.scale || rotate != this.rotate || skew != this.skew
        this.center = center
        this.scale = clamped
        this.rotate = rotate
        this.skew = skew
        if (moved && loaded && !destroyed) {
            val detail = UTSJSONObject()
            detail["type"] = "end"
            detail["causedBy"] = "update"
            detail["centerLocation"] = location(center)
            detail["scale"] = clamped
            detail["rotate"] = rotate
            detail["skew"] = skew
            nativeElement.dispatchEvent("regionchange", detail)
        }
    }

    /** Southwest and northeast corners of the native view at the current camera. */
    fun getRegion(): LatLngBoundsObject {
        val rect = nativeElement.getBoundingClientRect()
        val world = worldSize(scale)
        val (x, y) = project(center)
        val dx = rect.width.toDouble() / 2 / world
        val dy = rect.height.toDouble() / 2 / world
        return LatLngBoundsObject(location(unproject(x - dx, y + dy)), location(unproject(x + dx, y - dy)))
    }

    /**
     * Fits the camera to points within the native view less padding (top, right, bottom, left),
     * at the largest scale that shows them all, kept within minScale..maxScale.
     */
    fun includePoints(points: List<LatLng>, padding: List<Number>?) {
        val rect = nativeElement.getBoundingClientRect()
        val pad = { side: Int -> padding?.getOrNull(side)?.toDouble() ?: 0.0 }
        val xs = points.map { project(it).first }
        val ys = points.map { project(it).second }
        val width = rect.width.toDouble() - pad(1) - pad(3)
        val height = rect.height.toDouble() - pad(0) - pad(2)
        val scale = clampScale(log2(min(width / (xs.max() - xs.min()), height / (ys.max() - ys.min())) / TILE_SIZE))
        // The padded area, not the view, is centred on the points.
        val world = worldSize(scale)
        val x = (xs.min() + xs.max()) / 2 + (pad(1) - pad(3)) / 2 / world
        val y = (ys.min() + ys.max()) / 2 + (pad(2) - pad(0)) / 2 / world
        moveCamera(center = unproject(x, y), scale = scale)
    }

    private companion object {
        const val TILE_SIZE = 256.0

        fun worldSize(scale: Number) = TILE_SIZE * 2.0.pow(scale.toDouble())

        /** Web Mercator: the world as the unit square, x east and y south. */
        fun project(point: LatLng): Pair<Double, Double> =
            Pair((point.longitude + 180) / 360, 0.5 - ln(tan(PI / 4 + point.latitude * PI / 360)) / (2 * PI))

        fun unproject(x: Double, y: Double) = LatLng(atan(sinh(PI * (1 - 2 * y))) * 180 / PI, x * 360 - 180)

        fun location(point: LatLng) = LocationObject(point.latitude, point.longitude)
    }
}
