/*
 * Sends props' skew value to the shared map via setSkew with true; skipped while the map is null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupSkew(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val skew = props.skew;
        map.element?.setSkew(skew, true)
    }
}
