/*
 * Turns the native view's marker tap into a markertap emit: createMapPointerEvent places the
 * coordinates on the page and targets the map element, then the detail takes markerId from the
 * native detail.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref

class UniMapMarkerTapHandler(private var nativeElement: Ref<IUniNativeElement?>, private var mapElem: Ref<UniMapElement?>, private var instance: ComponentInternalInstance): (UniNativeViewEvent) -> Unit {

    override fun invoke(customEvent: UniNativeViewEvent) {
        val event = createMapPointerEvent(customEvent.type, customEvent, nativeElement, mapElem, ::UniMapMarkerTapEvent)
        event.detail = UniMapMarkerTapEventDetail(markerId = customEvent.detail.getNumber("markerId"))
        emit(instance, "markertap", arrayOf<Any?>(event))
    }
}
