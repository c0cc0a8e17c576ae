package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.framework.openPage
import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniEvent
import io.dcloud.uniapp.vue.mount
import io.dcloud.uts.UTSJSONObject

/** A 256 by 256 page on top of the others, with <map id="map"> mounted on it and a listener on every event. */
class MapPage(attrs: Map<String, Any?> = emptyMap()) {
    val page = openPage(DOMRect(0, 0, 256, 256))
    val events = mutableListOf<Pair<String, UniEvent>>()
    val vm = mount(UniMapClass, page, mapOf<String, Any?>("id" to "map") + UniMap.emits.keys.associate { name ->
        "on" + name.replaceFirstChar { it.uppercase() } to { event: UniEvent -> events += name to event }
    } + attrs) as UniMap
    val element = vm.`$el` as UniMapElement
    val native = element.children[0] as IUniNativeElement
    val map get() = element.map.element

    fun raise(type: String, vararg detail: Pair<String, Any?>) = native.dispatchEvent(type, UTSJSONObject().apply { putAll(detail) })
}
