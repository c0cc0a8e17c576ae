/*
 * Emits one native map tap as two events, tap and click, each built by createMapPointerEvent with
 * its own type.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref

class UniMapTapHandler(private var nativeElement: Ref<IUniNativeElement?>, private var mapElem: Ref<UniMapElement?>, private var instance: ComponentInternalInstance): (UniNativeViewEvent) -> Unit {

    override fun invoke(customEvent: UniNativeViewEvent) {
        val eventDetail = UniMapTapEventDetail(customEvent.detail.getNumber("latitude"), customEvent.detail.getNumber("longitude"))
        // A map tap is emitted as tap and as click, which nothing else raises.
        for (name in arrayOf("tap", "click")) {
            // A separate event per name, so each carries its own type, though both share the one
            // detail object.
            val event = createMapPointerEvent(name, customEvent, nativeElement, mapElem, ::UniMapTapEvent)
            event.detail = eventDetail
            emit(instance, name, arrayOf<Any?>(event))
        }
    }
}
