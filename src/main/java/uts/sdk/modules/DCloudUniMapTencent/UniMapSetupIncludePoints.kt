/*
 * Passes props' includePoints unchanged, with no empty-array fallback, to setIncludePoints with
 * true; skipped while the map is null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupIncludePoints(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val includePoints = props.includePoints
        map.element?.setIncludePoints(includePoints, true)
    }
}
