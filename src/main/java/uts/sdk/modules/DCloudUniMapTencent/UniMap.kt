/*
 * Builds the component named Map, which drives a native map view through a TencentMap object.
 * Setup creates a list of update closures that all share one holder for the map; each closure is
 * registered as a watch effect so that prop changes reach the map. When the native view reports
 * init, the closures also run in list order, and then the map is loaded. Unmounting passes the
 * same holder to a destroy step. The companion also holds the props schema with defaults and the
 * emitted event names, and it registers the uni-map-element native tag.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.UniSDKEngine
import io.dcloud.uniapp.runtime.IUniNativeElement
import io.dcloud.uniapp.runtime.UniNativeViewInitEvent
import io.dcloud.uniapp.ui.component.ViewComponent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.normalizeCssStyles
import io.dcloud.uniapp.vue.normalizePropsOptions
import io.dcloud.uniapp.vue.onUnmounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.watchEffect
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.utsArrayOf
import io.dcloud.uts.utsMapOf
import kotlin.jvm.internal.Ref

/**
 * Component class whose instances are created by the Vue runtime from the companion's setup, props
 * and emits.
 */
open class UniMap: VueComponent {
	constructor(__ins:ComponentInternalInstance) : super(__ins)

	/**
	 * Each prop property below reads and writes the component's props map, so a closure reading
	 * one of them gets the current prop value or its default from the schema.
	 */
	open var latitude: Number by `$props`
	open var longitude: Number by `$props`
	open var scale: Number by `$props`
	open var theme: String by `$props`
	open var minScale: Number by `$props`
	open var maxScale: Number by `$props`
	open var layerStyle: String by `$props`
	/**
	 * Array props are nullable because their schema default is null rather than an empty array.
	 */
	open var markers: UTSArray<Marker>? by `$props`
	open var polyline: UTSArray<Polyline>? by `$props`
	open var circles: UTSArray<Circle>? by `$props`
	open var polygons: UTSArray<Polygon>? by `$props`
	open var controls: UTSArray<Control>? by `$props`
	open var includePoints: UTSArray<LocationObject>? by `$props`
	open var enable3D: Boolean by `$props`
	open var showCompass: Boolean by `$props`
	open var enableZoom: Boolean by `$props`
	open var enableScroll: Boolean by `$props`
	open var enableRotate: Boolean by `$props`
	open var rotate: Number by `$props`
	open var skew: Number by `$props`
	open var enableOverlooking: Boolean by `$props`
	open var enableSatellite: Boolean by `$props`
	open var enableTraffic: Boolean by `$props`
	open var enablePoi: Boolean by `$props`
	open var enableBuilding: Boolean by `$props`
	open var showLocation: Boolean by `$props`
	open var enableIndoorMap: Boolean by `$props`
	companion object {
		init {
			// Runs when the companion is first used, so the native tag is registered before setup
			// or the schema is read.
			registerComponent()
		}
		var setup: (__props: UniMap) -> Any? = fun(__props: UniMap): Any? {
			// The double bang throws if setup is called outside component setup, where no current
			// instance exists.
			val __ins = getCurrentInstance()!!
			// Both refs start null; they are filled only through the render that setup returns, so
			// handlers must not rely on them before the native init event.
			val mapElem = ref<UniMapElement?>(null)
			val nativeElement = ref<IUniNativeElement?>(null)
			// One Ref for every setup and update object, so each sees the map that init creates and the
			// null that UniMapSetupDestroy leaves.
			val map = Ref.ObjectRef<TencentMap?>()
			// minScale and maxScale come before scale, and includePoints after the camera props, so that
			// it fits the points last.
			val options = utsArrayOf<() -> Unit>(
				UniMapMinScaleUpdate(__props, map),
				UniMapMaxScaleUpdate(__props, map),
				UniMapSetupScale(__props, map),
				UniMapSetupCenter(__props, map),
				UniMapSetupRotate(__props, map),
				UniMapSetupSkew(__props, map),
				UniMapSetupIncludePoints(__props, map),
				UniMapThemeUpdate(__props, map),
				UniMapLayerStyleUpdate(__props, map),
				UniMapMarkersUpdate(__props, map),
				UniMapPolylineUpdate(__props, map),
				UniMapCirclesUpdate(__props, map),
				UniMapSetupPolygons(__props, map),
				UniMapSetupControls(__props, map),
				UniMapSetupEnable3D(__props, map),
				UniMapSetupShowCompass(__props, map),
				UniMapSetupEnableZoom(__props, map),
				UniMapSetupEnableScroll(__props, map),
				UniMapSetupEnableRotate(__props, map),
				UniMapSetupEnableOverlooking(__props, map),
				UniMapSetupEnableSatellite(__props, map),
				UniMapSetupEnableTraffic(__props, map),
				UniMapSetupEnablePoi(__props, map),
				UniMapSetupEnableBuilding(__props, map),
				UniMapSetupShowLocation(__props, map),
				UniMapSetupEnableIndoorMap(__props, map)
			)
			// As with Vue's watchEffect, each closure also runs once right away, while the map
			// holder is still empty.
			options.forEach { watchEffect(it) }
			// The destroy step gets the holder itself, not the map, so it acts on whatever map
			// exists at unmount time.
			onUnmounted(UniMapSetupDestroy(map))
			val onObjectInit = fun(_: UniNativeViewInitEvent) {
				// Needs the render to have set nativeElement before the init event fires,
				// otherwise the double bang throws a NullPointerException.
				map.element = TencentMap(nativeElement.value!!)
				// The element receives the shared holder, so it sees the same map as the closures,
				// including the null left after destroy.
				mapElem.value!!.map = map
				// The watchers rerun only when a prop they read changes, not when the map is assigned, so
				// every prop is applied once here.
				options.forEach { it() }
				// Load comes after all props are applied, so the map starts with the requested
				// camera, layers and overlays.
				map.element!!.load()
			}
			// Every event handler gets the refs it needs plus the component instance; the init
			// callback above is the only place the map is created.
			return UniMapNativeViewRender(mapElem, nativeElement, onObjectInit, UniMapLoadedHandler(mapElem, __ins), UniMapTapHandler(nativeElement, mapElem, __ins), UniMapRegionChangeHandler(nativeElement, mapElem, __ins), UniMapMarkerTapHandler(nativeElement, mapElem, __ins), UniMapControlTapHandler(mapElem, __ins), UniMapAnchorPointTapHandler(nativeElement, mapElem, __ins), UniMapPoiTapHandler(nativeElement, mapElem, __ins), UniMapCalloutTapHandler(mapElem, __ins))
		}
		/**
		 * Component name used by the runtime.
		 */
		var name = "Map"
		var inheritAttrs = true
		/**
		 * No injected values.
		 */
		var inject = utsMapOf<String, Map<String, Any?>>()
		/**
		 * Nine event names; a null value means the event has no payload validator.
		 */
		var emits: Map<String, Any?> = utsMapOf(
			"updated" to null,
			"click" to null,
			"tap" to null,
			"regionchange" to null,
			"markertap" to null,
			"controltap" to null,
			"anchorpointtap" to null,
			"poitap" to null,
			"callouttap" to null
		)
		/**
		 * Every prop is optional. With none given, the map opens at 0,0 with scale 16, which lies
		 * inside the default 3 to 20 range.
		 */
		var props = normalizePropsOptions(utsMapOf(
			"latitude" to utsMapOf(
				"type" to "Number",
				"required" to false,
				"default" to 0
			),
			"longitude" to utsMapOf(
				"type" to "Number",
				"required" to false,
				"default" to 0
			),
			"scale" to utsMapOf(
				"type" to "Number",
				"required" to false,
				"default" to 16
			),
			"theme" to utsMapOf(
				"type" to "String",
				"required" to false,
				"default" to "normal"
			),
			"minScale" to utsMapOf(
				"type" to "Number",
				"required" to false,
				"default" to 3
			),
			"maxScale" to utsMapOf(
				"type" to "Number",
				"required" to false,
				"default" to 20
			),
			"layerStyle" to utsMapOf(
				"type" to "String",
				"required" to false,
				"default" to "1"
			),
			"markers" to utsMapOf(
				"type" to "Array",
				"required" to false,
				"default" to null
			),
			"polyline" to utsMapOf(
				"type" to "Array",
				"required" to false,
				"default" to null
			),
			"circles" to utsMapOf(
				"type" to "Array",
				"required" to false,
				"default" to null
			),
			"polygons" to utsMapOf(
				"type" to "Array",
				"required" to false,
				"default" to null
			),
			"controls" to utsMapOf(
				"type" to "Array",
				"required" to false,
				"default" to null
			),
			"includePoints" to utsMapOf(
				"type" to "Array",
				"required" to false,
				"default" to null
			),
			"enable3D" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to false
			),
			"showCompass" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to false
			),
			"enableZoom" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to true
			),
			"enableScroll" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to true
			),
			"enableRotate" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to true
			),
			"rotate" to utsMapOf(
				"type" to "Number",
				"required" to false,
				"default" to 0
			),
			"skew" to utsMapOf(
				"type" to "Number",
				"required" to false,
				"default" to 0
			),
			"enableOverlooking" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to false
			),
			"enableSatellite" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to false
			),
			"enableTraffic" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to false
			),
			"enablePoi" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to true
			),
			"enableBuilding" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to false
			),
			"showLocation" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to false
			),
			"enableIndoorMap" to utsMapOf(
				"type" to "Boolean",
				"required" to false,
				"default" to false
			)
		))
		/**
		 * Lists every prop key in the schema; keep it in step with the props map when adding a
		 * prop.
		 */
		var propsNeedCastKeys = utsArrayOf(
			"latitude",
			"longitude",
			"scale",
			"theme",
			"minScale",
			"maxScale",
			"layerStyle",
			"markers",
			"polyline",
			"circles",
			"polygons",
			"controls",
			"includePoints",
			"enable3D",
			"showCompass",
			"enableZoom",
			"enableScroll",
			"enableRotate",
			"rotate",
			"skew",
			"enableOverlooking",
			"enableSatellite",
			"enableTraffic",
			"enablePoi",
			"enableBuilding",
			"showLocation",
			"enableIndoorMap"
		)
		/**
		 * Uses no child Vue components.
		 */
		var components = utsMapOf<String, CreateVueComponent>()
		fun registerComponent(){
			// Maps the uni-map-element tag to a plain ViewComponent whose native element class is
			// UniMapElement.
			UniSDKEngine.registerUniComponent("uni-map-element", ViewComponent::class.java,UniMapElement::class.java)
		};
		/**
		 * Lazily built from two empty arrays, so the component declares no CSS of its own.
		 */
		val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
			normalizeCssStyles(utsArrayOf(), utsArrayOf())
		}
	}
}
