// The example: a page mounts the <map> component and listens to every event, changes props,
// raises on the native view the touches a renderer would, then runs each MapContext operation.
package example

import device.DeviceLocation
import io.dcloud.uniapp.framework.openPage
import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniEvent
import io.dcloud.uniapp.vue.mount
import io.dcloud.uniapp.vue.unmount
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.utsArrayOf
import io.dcloud.uts.utsMapOf
import uts.sdk.modules.DCloudUniMapTencent.*

fun json(vararg pairs: Pair<String, Any?>) = UTSJSONObject().apply { putAll(pairs) }

/**
 * Builds a success callback that prints whatever result the operation hands over; R is inferred
 * from the options parameter it is passed to, such as MapContextGetScaleResult for getScale.
 */
fun <R> ok(operation: String): (R) -> Unit = { println("  $operation success: $it") }

/**
 * Builds a fail callback that prints the error's code and message; no call below sets complete, so
 * it stays null and is skipped.
 */
fun failed(operation: String): (MapContextFail) -> Unit = { println("  $operation fail: ${it.errCode} ${it.errMsg}") }

fun main() {
    val page = openPage(DOMRect(0, 0, 375, 600))
    val attrs = utsMapOf<String, Any?>(
        "id" to "map",
        "latitude" to 39.909,
        "longitude" to 116.397,
        "scale" to 14,
        "markers" to utsArrayOf(Marker(1, 39.909, 116.397), Marker(2, 39.915, 116.404)),
        "polyline" to utsArrayOf(Polyline(utsArrayOf(LocationObject(39.909, 116.397), LocationObject(39.915, 116.404)))),
        "circles" to utsArrayOf(Circle(39.909, 116.397, 500)),
        "controls" to utsArrayOf(Control(7)),
        "showLocation" to true,
    )
    // Each name becomes a listener prop named on plus the capitalised name, so markertap is
    // registered as onMarkertap and anchorpointtap as onAnchorpointtap.
    for (name in listOf("updated", "tap", "click", "regionchange", "markertap", "controltap", "anchorpointtap", "poitap", "callouttap")) {
        // The event classes declare detail themselves rather than UniEvent, so the listener reads
        // it through the Kotlin getter getDetail by reflection; an event class without a detail
        // property would make getMethod throw NoSuchMethodException.
        attrs["on" + name.replaceFirstChar { it.uppercase() }] = { event: UniEvent ->
            val detail = event.javaClass.getMethod("getDetail").invoke(event)
            println("event $name: ${event.type} $detail on #${event.target?.id}")
        }
    }
    println("mount")
    val vm = mount(UniMapClass, page, attrs) as UniMap
    val element = vm.`$el` as UniMapElement
    val map = element.map.element!!

    println("change scale to 25 (maxScale is 20) and the markers")
    // TencentMap clamps any scale it receives into minScale..maxScale, which default to 3 and 20,
    // so 25 is held as 20.
    vm.scale = 25
    // TencentMap's markers setter copies the array into its own list, which the MapContext
    // operations below change without touching this prop.
    vm.markers = utsArrayOf(Marker(3, 39.92, 116.41))

    println("touches on the native view")
    val native = element.children[0] as IUniNativeElement
    // x and y are relative to the native view; createMapPointerEvent adds the view's page position
    // to them before the event is emitted.
    native.dispatchEvent("tapNative", json("latitude" to 39.91, "longitude" to 116.4, "x" to 100, "y" to 200))
    // Marker 3 exists because the markers were replaced just above; markerId travels in the
    // event's detail.
    native.dispatchEvent("markertap", json("markerId" to 3, "x" to 180, "y" to 220))
    native.dispatchEvent("poitap", json("name" to "Gate", "latitude" to 39.908, "longitude" to 116.397))
    native.dispatchEvent("controltap", json("controlId" to 7))
    native.dispatchEvent("anchorpointtap", json("latitude" to 39.909, "longitude" to 116.397))
    native.dispatchEvent("callouttap", json("markerId" to 3))

    println("the map holds: center ${map.center}, scale ${map.scale}, markers ${map.markers}")
    println("  polyline ${map.polyline}, circles ${map.circle}, controls ${map.controls}, switches ${map.switches}")

    println("createMapContext(\"map\", null)")
    // Set before moveToLocation below, which has no coordinates: it moves to this position only
    // because showLocation is on in the props.
    DeviceLocation.position = 31.23 to 121.47
    // With null as the component, as the test also checks, the context finds the map by its id on
    // the top page.
    val context = createMapContext("map", null)!!
    context.getCenterLocation(MapContextGetCenterLocationOptions(ok("getCenterLocation"), failed("getCenterLocation")))
    context.moveToLocation(MapContextMoveToLocationOptions(success = ok("moveToLocation"), fail = failed("moveToLocation")))
    context.translateMarker(MapContextTranslateMarkerOptions(3, LocationObject(31.24, 121.48), rotate = 90, animationEnd = { println("  animationEnd") }, success = ok("translateMarker"), fail = failed("translateMarker")))
    context.moveAlong(MapContextMoveAlongOptions(3, utsArrayOf(LocationObject(31.25, 121.49), LocationObject(31.26, 121.5)), ok("moveAlong"), failed("moveAlong")))
    context.includePoints(MapContextIncludePointsOptions(utsArrayOf(LocationObject(31.2, 121.4), LocationObject(31.3, 121.5)), utsArrayOf(20, 20, 20, 20), ok("includePoints"), failed("includePoints")))
    context.getRegion(MapContextGetRegionOptions(ok("getRegion"), failed("getRegion")))
    context.getScale(MapContextGetScaleOptions(ok("getScale"), failed("getScale")))
    context.addMarkers(MapContextAddMarkersOptions(utsArrayOf(Marker(4, 31.22, 121.46)), success = ok("addMarkers"), fail = failed("addMarkers")))
    // Id 99 is not on the map, so this fails and removes nothing.
    context.removeMarkers(MapContextRemoveMarkersOptions(utsArrayOf(99), ok("removeMarkers"), failed("removeMarkers")))
    val bounds = LatLngBoundsObject(LocationObject(31.2, 121.4), LocationObject(31.3, 121.5))
    context.addGroundOverlay(MapContextAddGroundOverlayOptions("plan", "plan.png", bounds, ok("addGroundOverlay"), failed("addGroundOverlay")))
    context.updateGroundOverlay(MapContextUpdateGroundOverlayOptions("plan", "plan2.png", bounds, ok("updateGroundOverlay"), failed("updateGroundOverlay")))
    // No overlay has this id, so this fails; plan, added and updated above, stays.
    context.removeGroundOverlay(MapContextRemoveGroundOverlayOptions("unknown", ok("removeGroundOverlay"), failed("removeGroundOverlay")))
    println("the map holds: markers ${map.markers}, ground overlays ${map.groundOverlays}")

    println("unmount")
    unmount(vm)
    // The map is gone after unmount, so this reaches fail instead of success.
    context.getScale(MapContextGetScaleOptions(ok("getScale"), failed("getScale")))
}
