/*
 * Registers UniMap as a Vue component. The first function builds its options from UniMap's static
 * members. The second builds a UniMap around the given instance and ignores renderer.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.VueComponentOptions

val UniMapClass: CreateVueComponent = CreateVueComponent(UniMap::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(name = UniMap.name, inheritAttrs = UniMap.inheritAttrs, inject = UniMap.inject, props = UniMap.props, propsNeedCastKeys = UniMap.propsNeedCastKeys, emits = UniMap.emits, components = UniMap.components, styles = UniMap.styles, setup = fun(props: VueComponent): Any? {
        // The cast holds because the factory below only ever creates UniMap objects.
        return UniMap.setup(props as UniMap)
    }
    )
}
, fun(instance: ComponentInternalInstance, renderer: String?): VueComponent {
    return UniMap(instance)
}
)
