package uts.sdk.modules.DCloudUniMapTencent.latlng

/**
 * A position as the map works with it, in degrees.
 */
data class LatLng(val latitude: Double, val longitude: Double)
