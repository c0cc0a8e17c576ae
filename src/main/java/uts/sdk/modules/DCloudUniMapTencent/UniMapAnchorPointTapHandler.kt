/*
 * Turns a native anchor-point tap into an anchorpointtap component event. It reads latitude and
 * longitude from the native detail, builds the event through createMapPointerEvent with the
 * UniMapAnchorPointTapEvent constructor, and then attaches the coordinates as its detail.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref

class UniMapAnchorPointTapHandler(private var nativeElement: Ref<IUniNativeElement?>, private var mapElem: Ref<UniMapElement?>, private var instance: ComponentInternalInstance): (UniNativeViewEvent) -> Unit {

    override fun invoke(customEvent: UniNativeViewEvent) {
        val eventDetail = UniMapAnchorPointTapEventDetail(customEvent.detail.getNumber("latitude"), customEvent.detail.getNumber("longitude"))
        val event = createMapPointerEvent(customEvent.type, customEvent, nativeElement, mapElem, ::UniMapAnchorPointTapEvent)
        event.detail =eventDetail
        // The event is passed as the only argument to anchorpointtap listeners.
        emit(instance, "anchorpointtap", arrayOf<Any?>(event))
    }
}
