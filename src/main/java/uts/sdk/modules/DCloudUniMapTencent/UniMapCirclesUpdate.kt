/*
 * Copies the circles prop onto the Tencent map each time it is invoked.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uts.utsArrayOf
import kotlin.jvm.internal.Ref

class UniMapCirclesUpdate(private var props: UniMap, private var map: Ref.ObjectRef<TencentMap?>) : () -> Unit {

    override fun invoke(): Unit {
        update()
    }

    private fun update() {
        val circles = props.circles
        // A null prop is sent as an empty array instead of null, and nothing is set while
        // map.element is null.
        if (circles == null) {
            map.element?.circle = utsArrayOf()
        } else {
            map.element?.circle = circles
        }
    }
}
