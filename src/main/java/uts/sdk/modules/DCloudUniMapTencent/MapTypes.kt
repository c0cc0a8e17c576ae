/*
 * Value types for positions, bounds, markers and overlays that the props and MapContext operations
 * pass around; as data classes they compare by value, which the tests rely on.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uts.UTSArray

data class LocationObject(val latitude: Number, val longitude: Number)

data class LatLngBoundsObject(val southwest: LocationObject, val northeast: LocationObject)

data class Marker(val id: Number, val latitude: Number, val longitude: Number, val rotate: Number = 0)

data class Polyline(val points: UTSArray<LocationObject>)

data class Circle(val latitude: Number, val longitude: Number, val radius: Number)

data class Polygon(val points: UTSArray<LocationObject>)

data class Control(val id: Number)
