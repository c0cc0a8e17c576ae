/*
 * Converts a native callout tap into a callouttap component event that carries the tapped
 * markerId, with target and currentTarget both set to the map element.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref

class UniMapCalloutTapHandler(private var mapElem: Ref<UniMapElement?>, private var instance: ComponentInternalInstance): (UniNativeViewEvent) -> Unit {

    override fun invoke(customEvent: UniNativeViewEvent) {
        val eventDetail = UniMapCalloutTapEventDetail(markerId = customEvent.detail.getNumber("markerId"))
        val event = UniMapCalloutTapEvent(type = customEvent.type, detail = eventDetail)
        // Throws a NullPointerException if the mapElem ref is still null, so it must be bound
        // before any tap arrives.
        event.target = mapElem.value!!
        event.currentTarget = mapElem.value!!
        emit(instance, "callouttap", arrayOf<Any?>(event))
    }
}
