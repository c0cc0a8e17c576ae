/*
 * Wraps an anchor-point tap on the map as a pointer event. The real payload is detail, because the
 * setup code emits it with all eight coordinates at zero. toLogMap flattens it for logging and
 * toJSON flattens it for serialization.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.UniPointerEvent
import io.dcloud.uts.Map
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.log.LogSelfV2

open class UniMapAnchorPointTapEvent (
    type: String,
    x: Number,
    y: Number,
    clientX: Number,
    clientY: Number,
    pageX: Number,
    pageY: Number,
    screenX: Number,
    screenY: Number,
) : UniPointerEvent(type,x,y,clientX,clientY,pageX,pageY,screenX,screenY), LogSelfV2 {
    /**
     * Null until set after construction; setup assigns it before each emit.
     */
    var detail: UniMapAnchorPointTapEventDetail? = null
    /**
     * Builds a fresh map of every field, including type and detail.
     */
    override fun toLogMap(): Map<String, Any?> {
        val map: Map<String, Any?> = Map<String, Any?>()
        map.set("type", this.type)
        map.set("bubbles", this.bubbles)
        map.set("cancelable", this.cancelable)
        map.set("x", this.x)
        map.set("y", this.y)
        map.set("clientX", this.clientX)
        map.set("clientY", this.clientY)
        map.set("pageX", this.pageX)
        map.set("pageY", this.pageY)
        map.set("screenX", this.screenX)
        map.set("screenY", this.screenY)
        map.set("detail", this.detail)
        return map
    }
    override fun toJSON(): UTSJSONObject {
        // Adds the flags and coordinates to the superclass's JSON; type and detail are not set
        // here.
        val result = super.toJSON()
        result.set("bubbles", this.bubbles)
        result.set("cancelable", this.cancelable)
        result.set("x", this.x)
        result.set("y", this.y)
        result.set("clientX", this.clientX)
        result.set("clientY", this.clientY)
        result.set("pageX", this.pageX)
        result.set("pageY", this.pageY)
        result.set("screenX", this.screenX)
        result.set("screenY", this.screenY)
        return result
    }
}
