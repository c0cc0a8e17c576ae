/*
 * Render function for the map component. It builds a uni-map-element root bound to the mapElem
 * ref, holding one native-view bound to nativeElement. Each native event of that view is routed to
 * a handler passed in at construction, so this class only wires events and builds no behaviour of
 * its own.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.UniNativeViewEvent
import io.dcloud.uniapp.runtime.UniNativeViewInitEvent
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.createElementVNode
import io.dcloud.uniapp.vue.shared.normalizeStyle
import io.dcloud.uts.utsArrayOf
import io.dcloud.uts.utsMapOf
import io.dcloud.uniapp.runtime.IUniNativeElement

class UniMapNativeViewRender(private var mapElem: Ref<UniMapElement?>, private var nativeElement: Ref<IUniNativeElement?>, private var onObjectInit: (UniNativeViewInitEvent)->Unit, private var onMapLoadedCallback: (UniNativeViewEvent)->Unit, private var onMapTapCallback: (UniNativeViewEvent)->Unit, private var onMapRegionChange: (UniNativeViewEvent)->Unit, private var onMapMarkerTap: (UniNativeViewEvent)->Unit, private var onMapControlTap: (UniNativeViewEvent)->Unit, private var onMapAnchorPointTap: (UniNativeViewEvent)->Unit, private var onMapPoiTap: (UniNativeViewEvent)->Unit, private var onCalloutTap: (UniNativeViewEvent)->Unit): () -> Any? {

    override fun invoke(): Any? {
        // ref_key gives the template ref name, and ref carries the Ref object that receives the
        // native view. onUpdated is wired to onMapLoadedCallback, and the tap listener uses the
        // on:tapNative key. The normalized 100% width and height make the native view fill the
        // root element.
        val _nativeElementAttrs = utsMapOf("ref_key" to "nativeElement", "ref" to nativeElement, "onInit" to onObjectInit, "onUpdated" to onMapLoadedCallback, "on:tapNative" to onMapTapCallback, "onRegionchange" to onMapRegionChange, "onMarkertap" to onMapMarkerTap, "onControltap" to onMapControlTap, "onAnchorpointtap" to onMapAnchorPointTap, "onPoitap" to onMapPoiTap, "onCallouttap" to onCalloutTap, "style" to normalizeStyle(utsMapOf("width" to "100%", "height" to "100%")))
        // patch flags: 36 = dynamic style + event listeners, 512 = needs patch (ref)
        return createElementVNode("uni-map-element", utsMapOf("ref_key" to "mapElem", "ref" to mapElem, "class" to "uni-root"), utsArrayOf(
                createElementVNode("native-view", _nativeElementAttrs, null, 36)
            ), 512)
    }
}
