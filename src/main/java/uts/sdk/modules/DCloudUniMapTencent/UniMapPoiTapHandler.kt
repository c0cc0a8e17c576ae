/*
 * Turns the native view's POI tap into a poitap emit with the POI's name, latitude and longitude.
 * The event's type is the native event's own, while the name emitted is always poitap.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref

class UniMapPoiTapHandler(private var nativeElement: Ref<IUniNativeElement?>, private var mapElem: Ref<UniMapElement?>, private var instance: ComponentInternalInstance): (UniNativeViewEvent) -> Unit {

    override fun invoke(customEvent: UniNativeViewEvent) {
        val event = createMapPointerEvent(customEvent.type, customEvent, nativeElement, mapElem, ::UniMapPoiTapEvent)
        event.detail = UniMapPoiTapEventDetail(name = customEvent.detail.getString("name"), latitude = customEvent.detail.getNumber("latitude"), longitude = customEvent.detail.getNumber("longitude"))
        emit(instance, "poitap", arrayOf<Any?>(event))
    }
}
