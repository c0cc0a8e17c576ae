// Stand-in for the device's location provider: one position (latitude to longitude), set by
// whoever plays the device; null while the device has no fix.
package device

object DeviceLocation {
    var position: Pair<Double, Double>? = null
}
