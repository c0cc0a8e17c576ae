package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.runtime.UniPointerEvent
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.plus

/**
 * Builds the pointer event that a map handler emits for a native-view event, through create (an
 * event class's constructor), with the coordinates placed on the page.
 */
fun <T : UniPointerEvent> createMapPointerEvent(type: String, customEvent: UniNativeViewEvent, nativeElement: Ref<IUniNativeElement?>, mapElem: Ref<UniMapElement?>, create: (String, Number, Number, Number, Number, Number, Number, Number, Number) -> T): T {
    // Missing view-relative coordinates count as 0.
    var eventX = customEvent.detail.getNumber("x") ?: 0
    var eventY = customEvent.detail.getNumber("y") ?: 0
    // shift the view-relative tap position by the native view's position on the page
    nativeElement.value!!.getBoundingClientRect().let { domRect ->
        eventX = domRect.x + eventX
        eventY = domRect.y + eventY
    }
    // Client coordinates are the shifted x and y. Page coordinates also add dx and dy: with
    // rect x 10, tap x 5 and dx 100, clientX is 15 and pageX is 115.
    val eventClientX = eventX
    val eventClientY = eventY
    val eventDX = customEvent.detail.getNumber("dx") ?: 0
    val eventDY = customEvent.detail.getNumber("dy") ?: 0
    val eventPageX = eventX + eventDX
    val eventPageY = eventY + eventDY
    // Screen coordinates pass through as sent, with no shift by the view's position.
    val eventScreenX = customEvent.detail.getNumber("screenX") ?: 0
    val eventScreenY = customEvent.detail.getNumber("screenY") ?: 0
    val event = create(type, eventX, eventY, eventClientX, eventClientY, eventPageX, eventPageY, eventScreenX, eventScreenY)
    // Both targets are the uni-map-element, and this throws if either ref is still null.
    event.target = mapElem.value!!
    event.currentTarget = mapElem.value!!
    return event
}
