/*
 * Copies the markers prop onto the Tencent map each time it is invoked.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uts.utsArrayOf
import kotlin.jvm.internal.Ref

class UniMapMarkersUpdate(private var props: UniMap, private var map: Ref.ObjectRef<TencentMap?>) : () -> Unit {

    override fun invoke(): Unit {
        update()
    }

    private fun update() {
        val markers = props.markers
        // A null prop is sent as an empty array, and the assignment is skipped entirely while
        // map.element is null.
        if (markers == null) {
            map.element?.markers = utsArrayOf()
        } else {
            map.element?.markers = markers
        }
    }
}
