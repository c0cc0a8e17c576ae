/*
 * Passes props' controls, or an empty array when they are null, to the shared map if one is held.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uts.UTSArray
import kotlin.jvm.internal.Ref

class UniMapSetupControls(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val controls = props.controls ?: UTSArray();
        map.element?.setControl(controls)
    }
}
