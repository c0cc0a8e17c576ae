/*
 * Lazily builds this component's normalized styles from an empty rule list.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.vue.normalizeCssStyles
import io.dcloud.uts.utsArrayOf

internal val UniMapStyles by lazy {
    normalizeCssStyles(utsArrayOf())
}
