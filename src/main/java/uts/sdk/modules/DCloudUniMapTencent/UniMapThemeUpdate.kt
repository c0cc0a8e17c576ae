/*
 * Applies the theme prop to the Tencent map as it is, and does nothing while map.element is null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapThemeUpdate(private var props: UniMap, private var map: Ref.ObjectRef<TencentMap?>) : () -> Unit {

    override fun invoke(): Unit {
        update()
    }

    private fun update() {
        val theme = props.theme
        map.element?.theme = theme
    }
}
