/*
 * Copies the polyline prop onto the Tencent map each time it is invoked.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uts.utsArrayOf
import kotlin.jvm.internal.Ref

class UniMapPolylineUpdate(private var props: UniMap, private var map: Ref.ObjectRef<TencentMap?>) : () -> Unit {

    override fun invoke(): Unit {
        update()
    }

    private fun update() {
        val polyline = props.polyline
        // A null prop is sent as an empty array, and the assignment is skipped entirely while
        // map.element is null.
        if (polyline == null) {
            map.element?.polyline = utsArrayOf()
        } else {
            map.element?.polyline = polyline
        }
    }
}
