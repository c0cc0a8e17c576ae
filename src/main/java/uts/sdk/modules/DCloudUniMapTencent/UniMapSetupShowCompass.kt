/*
 * Applies props' showCompass flag to the shared map through showCompass; a null map reference
 * makes this a no-op.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupShowCompass(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val showCompass = props.showCompass
        map.element?.showCompass(showCompass)
    }
}
