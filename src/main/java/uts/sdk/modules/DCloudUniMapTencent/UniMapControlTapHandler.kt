/*
 * Converts a native control tap into a controltap component event that carries the tapped
 * controlId, with target and currentTarget both set to the map element.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref

class UniMapControlTapHandler(private var mapElem: Ref<UniMapElement?>, private var instance: ComponentInternalInstance): (UniNativeViewEvent) -> Unit {

    override fun invoke(customEvent: UniNativeViewEvent) {
        val eventDetail = UniMapControlTapEventDetail(controlId = customEvent.detail.getNumber("controlId"))
        val event = UniMapControlTapEvent(type = customEvent.type, detail = eventDetail)
        // Throws a NullPointerException if the mapElem ref is still null, so it must be bound
        // before any tap arrives.
        event.target = mapElem.value!!
        event.currentTarget = mapElem.value!!
        emit(instance, "controltap", arrayOf<Any?>(event))
    }
}
