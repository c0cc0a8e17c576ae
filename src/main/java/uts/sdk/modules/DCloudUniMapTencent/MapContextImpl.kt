/*
 * Implements MapContext by passing every call, with its options object unchanged, to the
 * UniMapElement given at construction. createMapContext only builds one after it finds that
 * element, so the field always holds a real element. No method returns a value or adds logic of
 * its own.
 */
package uts.sdk.modules.DCloudUniMapTencent

open class MapContextImpl: MapContext {
	/**
	 * Set only in the constructor and never reassigned here, so each context stays bound to one
	 * map element.
	 */
	private var mapElement: UniMapElement
	constructor(mapElement: UniMapElement) {
		this.mapElement = mapElement
	}
	override fun moveAlong(options: MapContextMoveAlongOptions) {
		mapElement.moveAlong(options)

	}
	override fun translateMarker(options: MapContextTranslateMarkerOptions) {
		mapElement.translateMarker(options)

	}
	override fun addGroundOverlay(options: MapContextAddGroundOverlayOptions) {
		mapElement.addGroundOverlay(options)

	}
	override fun updateGroundOverlay(options: MapContextUpdateGroundOverlayOptions) {
		mapElement.updateGroundOverlay(options)

	}
	override fun removeGroundOverlay(options: MapContextRemoveGroundOverlayOptions) {
		mapElement.removeGroundOverlay(options)

	}
	override fun getCenterLocation(options: MapContextGetCenterLocationOptions) {
		mapElement.getCenterLocation(options)

	}
	override fun addMarkers(options: MapContextAddMarkersOptions) {
		mapElement.addMarkers(options)

	}
	override fun removeMarkers(options: MapContextRemoveMarkersOptions) {
		mapElement.removeMarkers(options)

	}
	override fun getScale(options: MapContextGetScaleOptions) {
		mapElement.getScale(options)

	}
	override fun moveToLocation(options: MapContextMoveToLocationOptions) {
		mapElement.moveToLocation(options)

	}
	override fun getRegion(options: MapContextGetRegionOptions) {
		mapElement.getRegion(options)

	}
	override fun includePoints(options: MapContextIncludePointsOptions) {
		mapElement.includePoints(options)

	}

}
