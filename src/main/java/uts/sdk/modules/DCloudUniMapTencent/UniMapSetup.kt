/*
 * Connects the map component's props and events to a native TencentMap object for the component's
 * lifetime. The map object arrives later through onObjectInit, which stores it and pushes every
 * prop at once. Until then the per-prop watchers run but do nothing, because map is null;
 * afterwards each one resends only its own option. Native callbacks become typed events that carry
 * their payload in detail and are forwarded through the instance's emit. Unmounting destroys the
 * map, and the function returns the refs and handlers that the template binds to.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.onUnmounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.watchEffect
import io.dcloud.uts.utsArrayOf

internal val UniMapSetup: Function1<UniMap, Any?> = fun(__props: UniMap): Any? {
    // Throws if there is no current component instance, so this must run during component setup.
    val __ins = getCurrentInstance()!!
    fun emit(event: String, vararg args: Any) = __ins.emit(event, *args)
    // Null before onObjectInit and after unmount; every use goes through a null check, so calls
    // made in those windows are skipped.
    var map: TencentMap? = null
    // Both refs start empty and are handed to the template through SetupState.
    val mapElem = ref<io.dcloud.uniapp.runtime.UniElement?>(null)
    val nativeElement = ref<io.dcloud.uniapp.runtime.UniElement?>(null)
    val props = __props
    // Sends the whole prop set to the map in one pass and returns early when there is no map yet.
    // Null array props are sent as empty arrays rather than being skipped.
    val setDefaultOptions = fun(){
        val _map = map ?: return
        _map.setEnableTraffic(props.enableTraffic)
        _map.setEnableBuilding(props.enableBuilding)
        _map.enableZoom(props.enableZoom)
        _map.enableScroll(props.enableScroll)
        _map.enableRotate(props.enableRotate)
        _map.setEnableSatellite(props.enableSatellite)
        _map.setShowLocation(props.showLocation)
        _map.markers = props.markers ?: utsArrayOf()
        _map.setScale(props.scale, true)
        _map.setPolygon(props.polygons ?: utsArrayOf())
        _map.polyline = props.polyline ?: utsArrayOf()
        _map.circle = props.circles ?: utsArrayOf()
    }
    // Keeps the created map context and applies the current props to it
    val onObjectInit = fun(mapContext: TencentMap) {
        // Must be assigned before setDefaultOptions runs, because that function returns early
        // while map is null.
        map = mapContext
        setDefaultOptions()
    }
    fun onMapLoadedCallback(e: Any?) {
        // The native argument is ignored; the event carries a new empty detail.
        emit("onMapLoaded", UniMapUpdatedEvent("map-load", UniMapUpdatedEventDetail()))
    }
    fun onMapTapCallback(detail: UniMapTapEventDetail) {
        // Coordinates are zero because the callback receives only detail.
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
        // This event class takes detail in its constructor, and the next line sets it again.
        val event = UniMapControlTapEvent("control-tap", detail)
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
        // Reuses the map-tap event class; only the type and the emitted event name differ.
        val event = UniMapTapEvent("callout-tap", 0, 0, 0, 0, 0, 0, 0, 0)
        event.detail = detail
        emit("onCalloutTap", event)
    }
    // Each option has its own watcher, so a change to one prop resends only that option. Each runs
    // once at setup, while map is still null, and reads its prop first so that it is rerun when
    // the prop changes.
    watchEffect(fun(){
        val enableTraffic = props.enableTraffic
        map?.setEnableTraffic(enableTraffic)
    })
    watchEffect(fun(){
        val enableBuilding = props.enableBuilding
        map?.setEnableBuilding(enableBuilding)
    })
    watchEffect(fun(){
        val enableZoom = props.enableZoom
        map?.enableZoom(enableZoom)
    })
    watchEffect(fun(){
        val enableScroll = props.enableScroll
        map?.enableScroll(enableScroll)
    })
    watchEffect(fun(){
        val enableRotate = props.enableRotate
        map?.enableRotate(enableRotate)
    })
    watchEffect(fun(){
        val enableSatellite = props.enableSatellite
        map?.setEnableSatellite(enableSatellite)
    })
    watchEffect(fun(){
        val showLocation = props.showLocation
        map?.setShowLocation(showLocation)
    })
    watchEffect(fun(){
        val scale = props.scale
        map?.setScale(scale, true)
    })
    watchEffect(fun(){
        // A null prop is sent as an empty array rather than being skipped.
        val markers = props.markers ?: utsArrayOf()
        map?.markers = markers
    })
    watchEffect(fun(){
        val polygons = props.polygons ?: utsArrayOf()
        map?.setPolygon(polygons)
    })
    watchEffect(fun(){
        val polyline = props.polyline ?: utsArrayOf()
        map?.polyline = polyline
    })
    watchEffect(fun(){
        val circles = props.circles ?: utsArrayOf()
        map?.circle = circles
    })
    onUnmounted(fun(){
        // Clearing map after destroy turns any later watcher run or setDefaultOptions call into a
        // no-op instead of a call on a destroyed map.
        map?.destroy()
        map = null
    })
    // State exposed to the template
    class SetupState(
        public val mapElem: Ref<io.dcloud.uniapp.runtime.UniElement?>,
        public val nativeElement: Ref<io.dcloud.uniapp.runtime.UniElement?>,
        public val onObjectInit: (TencentMap) -> Unit,
        public val onMapLoadedCallback: (Any?) -> Unit,
        public val onMapTapCallback: (UniMapTapEventDetail) -> Unit,
        public val onMapRegionChange: (UniMapRegionChangeEventDetail) -> Unit,
        public val onMapMarkerTap: (UniMapMarkerTapEventDetail) -> Unit,
        public val onMapControlTap: (UniMapControlTapEventDetail) -> Unit,
        public val onMapAnchorPointTap: (UniMapAnchorPointTapEventDetail) -> Unit,
        public val onMapPoiTap: (UniMapPoiTapEventDetail) -> Unit,
        public val onCalloutTap: (UniMapTapEventDetail) -> Unit,
    )
    // Local functions are passed as references; onObjectInit is already a function value.
    return SetupState(
        mapElem,
        nativeElement,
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
