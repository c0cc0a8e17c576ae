/*
 * Applies the minScale prop to the Tencent map as it is, and does nothing while map.element is
 * null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapMinScaleUpdate(private var props: UniMap, private var map: Ref.ObjectRef<TencentMap?>) : () -> Unit {

    override fun invoke(): Unit {
        update()
    }

    private fun update() {
        val minScale = props.minScale
        map.element?.minScale = minScale
    }
}
