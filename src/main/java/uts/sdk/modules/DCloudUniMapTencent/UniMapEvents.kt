/*
 * Event classes that the map component emits, and the detail records they carry. Each class
 * declares its own detail, and every detail field is nullable because the handlers fill them from
 * the native event's JSON detail.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.UniEvent
import io.dcloud.uniapp.runtime.UniPointerEvent

open class UniMapUpdatedEvent(type: String, val detail: UniMapUpdatedEventDetail) : UniEvent(type)

/**
 * Has no fields: TencentMap.load raises updated with an empty detail.
 */
class UniMapUpdatedEventDetail

open class UniMapCalloutTapEvent(type: String, val detail: UniMapCalloutTapEventDetail) : UniEvent(type)

data class UniMapCalloutTapEventDetail(val markerId: Number?)

open class UniMapControlTapEvent(type: String, var detail: UniMapControlTapEventDetail) : UniEvent(type)

data class UniMapControlTapEventDetail(val controlId: Number?)

/**
 * The camera change event; like the tap events, its detail is set after construction.
 */
open class UniMapRegionChangeEvent(
    type: String,
    x: Number,
    y: Number,
    clientX: Number,
    clientY: Number,
    pageX: Number,
    pageY: Number,
    screenX: Number,
    screenY: Number,
) : UniPointerEvent(type, x, y, clientX, clientY, pageX, pageY, screenX, screenY) {
    /**
     * Null until UniMapRegionChangeHandler assigns it after createMapPointerEvent has built the
     * event.
     */
    var detail: UniMapRegionChangeEventDetail? = null
}

/**
 * As TencentMap sends them, type and causedBy are end and update.
 */
data class UniMapRegionChangeEventDetail(
    val type: String?,
    val causedBy: String?,
    val centerLocation: LocationObject?,
    val scale: Number?,
    val rotate: Number?,
    val skew: Number?,
)

data class UniMapTapEventDetail(val latitude: Number?, val longitude: Number?)

data class UniMapMarkerTapEventDetail(val markerId: Number?)

data class UniMapPoiTapEventDetail(val name: String?, val latitude: Number?, val longitude: Number?)

data class UniMapAnchorPointTapEventDetail(val latitude: Number?, val longitude: Number?)
