package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.onUnmounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.watchEffect

/**
 * Setup for the map component. It returns the state and callbacks the template binds to.
 */
internal val UniMapSetup: Function1<UniMap, Any?> = fun(__props: UniMap): Any? {
    // This throws if it is called outside a component's setup, because there is no current
    // instance then.
    val __ins = getCurrentInstance()!!
    val _ctx = __ins.proxy as UniMap
    val _cache = __ins.renderCache
    fun emit(event: String, vararg args: Any) = __ins.emit(event, *args)
    // This stays null until the native map reports its context through onObjectInit, and again
    // after unmount. Every use is null-safe, so prop changes made before then are dropped here and
    // later pushed by setDefaultOptions.
    var map: TencentMapContext? = null
    val mapElem = ref<io.dcloud.uniapp.runtime.UniElement?>(null)
    val natvieElement = ref<io.dcloud.uniapp.runtime.UniElement?>(null)
    val props = __props
    val setDefaultOptions = fun(){
        // With no context yet there is nothing to configure. onObjectInit calls this again once
        // one exists.
        val _map = map ?: return
        _map.enableTraffic(props.enableTraffic)
        _map.enableBuilding(props.enableBuilding)
        _map.enableZoom(props.enableZoom)
        _map.enableScroll(props.enableScroll)
        _map.enableRotate(props.enableRotate)
        _map.enableSatellite(props.enableSatellite)
        _map.locationEnabled(props.locationEnabled)
        _map.covers(props.covers)
        _map.scale(props.scale)
        _map.polygons(props.polygons)
        _map.polyline(props.polyline)
        _map.circles(props.circles)

        val setting = props.setting
        // The setting-based options are only sent when a setting object is present.
        if (setting != null) {
            _map.setCenterOffset(setting.centerOffset.x, setting.centerOffset.y)
            _map.setLocationMarkOffset(setting.locationMarkOffset.x, setting.locationMarkOffset.y)
            _map.enableRecognizeBuildingState(setting.enableRecognizeBuilding)
            _map.enableRecognizeIndoorMapState(setting.enableRecognizeIndoorMap)
            _map.setLanguage(setting.language)
        }
        // An empty list is not sent. The IDs are joined with commas, so ["a","b"] becomes "a,b".
        if (props.savePOIIds.length > 0) {
            _map.setSavePOIIds(props.savePOIIds.join(","))
        }
    }
    // Keeps the created map context and applies the current props to it
    val onObjectInit = fun(mapContext: TencentMapContext) {
        map = mapContext
        // The watchers below only re-run when a prop they read changes, not when map is assigned.
        // So every current prop value has to be pushed once here.
        setDefaultOptions()
    }
    fun onMapLoadedCallback(e: Any?) {
        // Map events carry no pointer position, so all coordinates are zero. The load event also
        // has no detail.
        emit("onMapLoaded", UniMapLoadEvent("map-load", 0, 0, 0, 0, 0, 0, 0, 0))
    }
    fun onMapTapCallback(detail: UniMapTapEventDetail) {
        val event = UniMapTapEvent("map-tap", 0, 0, 0, 0, 0, 0, 0, 0)
        event.detail = detail
        emit("onMapTap", event)
    }
    fun onMapRegionChange(detail: UniMapRegionChangeEventDetail) {
        val event = UniMapRegionChangeEvent("map-change", 0, 0, 0, 0, 0, 0, 0, 0)
        event.detail = detail
        emit("onRegionChange", event)
    }
    fun onMapMarkerTap(detail: UniMapMarkerTapEventDetail) {
        val event = UniMapMarkerTapEvent("marker-tap", 0, 0, 0, 0, 0, 0, 0, 0)
        event.detail = detail
        emit("onMarkerTap", event)
    }
    fun onMapControlTap(detail: UniMapControlTapEventDetail) {
        val event = UniMapControlTapEvent("control-tap", 0, 0, 0, 0, 0, 0, 0, 0)
        event.detail = detail
        emit("onControlTap", event)
    }
    fun onMapAnchorPointTap(detail: UniMapAnchorPointTapEventDetail) {
        val event = UniMapAnchorPointTapEvent("anchor-tap", 0, 0, 0, 0, 0, 0, 0, 0)
        event.detail = detail
        emit("onAnchorPointTap", event)
    }
    fun onMapPoiTap(detail: UniMapPoiTapEventDetail) {
        val event = UniMapPoiTapEvent("poi-tap", 0, 0, 0, 0, 0, 0, 0, 0)
        event.detail = detail
        emit("onPoiTap", event)
    }
    fun onCalloutTap(detail: UniMapTapEventDetail) {
        val event = UniMapTapEvent("callout-tap", 0, 0, 0, 0, 0, 0, 0, 0)
        event.detail = detail
        emit("onCalloutTap", event)
    }
    // Each option has its own watcher, so a change to one prop resends only that option. Each runs
    // once at setup, while map is still null.
    watchEffect(fun(){
        map?.enableTraffic(props.enableTraffic)
    })
    watchEffect(fun(){
        map?.enableBuilding(props.enableBuilding)
    })
    watchEffect(fun(){
        map?.enableZoom(props.enableZoom)
    })
    watchEffect(fun(){
        map?.enableScroll(props.enableScroll)
    })
    watchEffect(fun(){
        map?.enableRotate(props.enableRotate)
    })
    watchEffect(fun(){
        map?.enableSatellite(props.enableSatellite)
    })
    watchEffect(fun(){
        map?.locationEnabled(props.locationEnabled)
    })
    watchEffect(fun(){
        map?.scale(props.scale)
    })
    watchEffect(fun(){
        map?.covers(props.covers)
    })
    watchEffect(fun(){
        map?.polygons(props.polygons)
    })
    watchEffect(fun(){
        map?.polyline(props.polyline)
    })
    watchEffect(fun(){
        map?.circles(props.circles)
    })
    watchEffect(fun(){
        map?.enableRecognizeBuildingState(props.setting!!.enableRecognizeBuilding)
    })
    watchEffect(fun(){
        map?.enableRecognizeIndoorMapState(props.setting!!.enableRecognizeIndoorMap)
    })
    watchEffect(fun(){
        map?.setLanguage(props.setting!!.language)
    })
    watchEffect(fun(){
        map?.setCenterOffset(props.setting!!.centerOffset.x, props.setting!!.centerOffset.y)
    })
    watchEffect(fun(){
        map?.setLocationMarkOffset(props.setting!!.locationMarkOffset.x, props.setting!!.locationMarkOffset.y)
    })
    watchEffect(fun(){
        map?.setSavePOIIds(props.savePOIIds.join(","))
    })
    // The native map is released first. Clearing the reference then turns later watcher runs into
    // no-ops.
    onUnmounted(fun(){
        map?.onUnmounted()
        map = null
    })
    // State exposed to the template
    class SetupState(
        public val mapElem: Ref<io.dcloud.uniapp.runtime.UniElement?>,
        public val natvieElement: Ref<io.dcloud.uniapp.runtime.UniElement?>,
        public val onObjectInit: (TencentMapContext) -> Unit,
        public val onMapLoadedCallback: (Any?) -> Unit,
        public val onMapTapCallback: (UniMapTapEventDetail) -> Unit,
        public val onMapRegionChange: (UniMapRegionChangeEventDetail) -> Unit,
        public val onMapMarkerTap: (UniMapMarkerTapEventDetail) -> Unit,
        public val onMapControlTap: (UniMapControlTapEventDetail) -> Unit,
        public val onMapAnchorPointTap: (UniMapAnchorPointTapEventDetail) -> Unit,
        public val onMapPoiTap: (UniMapPoiTapEventDetail) -> Unit,
        public val onCalloutTap: (UniMapTapEventDetail) -> Unit,
    )
    // Named handlers are passed as function references. onObjectInit is already a function value.
    return SetupState(
        mapElem,
        natvieElement,
        onObjectInit,
        ::onMapLoadedCallback,
        ::onMapTapCallback,
        ::onMapRegionChange,
        ::onMapMarkerTap,
        ::onMapControlTap,
        ::onMapAnchorPointTap,
        ::onMapPoiTap,
        ::onCalloutTap,
    )
}
