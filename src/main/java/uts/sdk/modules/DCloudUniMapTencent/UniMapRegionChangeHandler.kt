/*
 * Re-emits the native regionchange as a regionchange pointer event whose detail copies the camera
 * fields that TencentMap.moveCamera put in the native detail.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref

class UniMapRegionChangeHandler(private var nativeElement: Ref<IUniNativeElement?>, private var mapElem: Ref<UniMapElement?>, private var instance: ComponentInternalInstance): (UniNativeViewEvent) -> Unit {

    override fun invoke(customEvent: UniNativeViewEvent) {
        val detail = customEvent.detail
        // The cast expects the LocationObject that moveCamera stores under centerLocation.
        val eventDetail = UniMapRegionChangeEventDetail(type = detail.getString("type"), causedBy = detail.getString("causedBy"), centerLocation = detail["centerLocation"] as LocationObject?, scale = detail.getNumber("scale"), rotate = detail.getNumber("rotate"), skew = detail.getNumber("skew"))
        // moveCamera's detail has no x, y, dx or dy, so every pointer coordinate except the screen
        // ones is the view's page position: with the view at (0, 40), clientY and pageY are 40.
        val event = createMapPointerEvent(customEvent.type, customEvent, nativeElement, mapElem, ::UniMapRegionChangeEvent)
        event.detail = eventDetail
        emit(instance, "regionchange", arrayOf<Any?>(event))
    }
}
