/*
 * Shared helpers for the map module: an error table keyed by numeric code, a code normalizer, a
 * lookup that finds a map element by id and wraps it in a MapContextImpl, and a converter from
 * LocationObject to LatLng. Both getErrcode and MapContextFailImpl read MapUniErrors, so a new
 * code must be added there to get its own message.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.framework.getCurrentPages
import io.dcloud.uniapp.framework.`$vm`
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uts.Map
import io.dcloud.uts.compareTo
import io.dcloud.uts.minus
import io.dcloud.uts.utsArrayOf
import uts.sdk.modules.DCloudUniMapTencent.latlng.LatLng

val UniMapErrorSubject: String = "uni-map"

val MapUniErrors: Map<Number, String> = Map<Number, String>(utsArrayOf(
		utsArrayOf(
				500001,
				"failed to obtain the latitude and longitude of the current map center"
		),
		utsArrayOf(
				500002,
				"current location not found"
		),
		utsArrayOf(
				500003,
				"marker not found"
		),
		utsArrayOf(
				500004,
				"create groundOverlay fail"
		),
		utsArrayOf(
				500005,
				"id not found"
		),
		utsArrayOf(
				500006,
				"network image loading failed"
		),
		utsArrayOf(
				500012,
				"system error"
		)
))

/**
 * A code missing from MapUniErrors becomes 500012, the system error. For example, 500003 stays
 * 500003 and 123 becomes 500012.
 */
fun getErrcode(errCode: Number): Number {
	val res: String? = MapUniErrors.get(errCode)
	return if (res == null) {
		500012
	} else errCode
}

/**
 * With no component, the search starts from the last entry of getCurrentPages. If there are no
 * pages or no element matches, the result is null.
 */
val createMapContext: (String, VueComponent?) -> MapContext? = { mapId, component ->
			var mapElement: UniMapElement? = null;
			if (component == null) {
				val pages = getCurrentPages()
				if (pages.length > 0) {
					val page = pages[pages.length - 1]
					val vm = page.`$vm`
					// The query is "#" + mapId, so mapId is used directly as an id selector.
					mapElement = vm!!.`$el`?.parentNode?.querySelector("#" + mapId) as UniMapElement?
				}
			} else {
				mapElement = component.`$el`?.parentNode?.querySelector("#" + mapId) as UniMapElement?
			}
			if (mapElement != null) {
				MapContextImpl(mapElement);
			} else {
				null;
			}
		}

/**
 * Turns the Number fields into the Double values that LatLng takes.
 */
fun convertLatlng(bridgeLatlng: LocationObject): LatLng {
	return LatLng(bridgeLatlng.latitude.toDouble(), bridgeLatlng.longitude.toDouble())
}

/**
 * Emits event to the listener that the component's parent bound for it.
 */
fun emit(instance: ComponentInternalInstance, event: String, args: Array<Any?>) {
	instance.emit(event, *args)
}
