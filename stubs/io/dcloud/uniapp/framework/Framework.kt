// Stand-in for the app framework runtime's page stack.
package io.dcloud.uniapp.framework

import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.UniPage
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uts.UTSArray

private val pages = UTSArray<UniPage>()

/** The open pages, the top one last. */
fun getCurrentPages(): UTSArray<UniPage> = pages

val UniPage.`$vm`: VueComponent? get() = vm

/** Opens a page of the given size on top of the others, as navigating to it would. */
fun openPage(rect: DOMRect): UniPage = UniPage().also {
    it.rect = rect
    pages.add(it)
}
