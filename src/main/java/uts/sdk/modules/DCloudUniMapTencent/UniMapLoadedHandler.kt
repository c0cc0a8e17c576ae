/*
 * Forwards a native notification as a component updated event with an empty detail, with target
 * and currentTarget both set to the map element.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref

class UniMapLoadedHandler(private var mapElem: Ref<UniMapElement?>, private var instance: ComponentInternalInstance): (UniNativeViewEvent) -> Unit {

    override fun invoke(customEvent: UniNativeViewEvent) {
        val eventDetail = UniMapUpdatedEventDetail()
        val event = UniMapUpdatedEvent(customEvent.type, eventDetail)
        // The non-null assertion throws if the mapElem ref is not yet bound when the event fires.
        event.target = mapElem.value!!
        event.currentTarget = mapElem.value!!
        emit(instance, "updated", arrayOf<Any?>(event))
    }
}
