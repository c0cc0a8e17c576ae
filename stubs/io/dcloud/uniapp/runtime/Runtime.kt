// Stand-in for the app framework runtime's element tree and events. No layout: an element's rect
// is set on it or taken from its parent.
package io.dcloud.uniapp.runtime

import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

data class DOMRect(val x: Number = 0, val y: Number = 0, val width: Number = 0, val height: Number = 0)

open class UniElement(val tagName: String) {
    var id: String? = null
    var parentNode: UniElement? = null
    val children = UTSArray<UniElement>()
    val attributes = Map<String, Any?>()
    var rect: DOMRect? = null
    private val listeners = Map<String, UTSArray<(UniEvent) -> Unit>>()

    fun appendChild(child: UniElement) {
        child.parentNode = this
        children.add(child)
    }

    fun removeChild(child: UniElement) {
        children.remove(child)
        child.parentNode = null
    }

    /** Only "#id" selectors: the first descendant, in document order, with that id. */
    fun querySelector(selector: String): UniElement? {
        for (child in children) {
            if ("#" + child.id == selector) return child
            child.querySelector(selector)?.let { return it }
        }
        return null
    }

    fun getBoundingClientRect(): DOMRect = rect ?: parentNode?.getBoundingClientRect() ?: DOMRect()

    fun addEventListener(type: String, listener: (UniEvent) -> Unit) {
        listeners.getOrPut(type) { UTSArray() }.add(listener)
    }

    fun dispatchEvent(type: String, event: UniEvent) {
        listeners[type]?.forEach { it(event) }
    }
}

/** A page: the element its components mount under; its vm is the first component mounted on it. */
open class UniPage : UniElement("page") {
    var vm: VueComponent? = null
}

open class UniEvent(val type: String) {
    var bubbles = false
    var cancelable = false
    var target: UniElement? = null
    var currentTarget: UniElement? = null

    open fun toJSON(): UTSJSONObject = UTSJSONObject().apply { set("type", type) }
}

open class UniPointerEvent(
    type: String,
    val x: Number,
    val y: Number,
    val clientX: Number,
    val clientY: Number,
    val pageX: Number,
    val pageY: Number,
    val screenX: Number,
    val screenY: Number,
) : UniEvent(type)

open class UniNativeViewEvent(type: String, val detail: UTSJSONObject) : UniEvent(type)

open class UniNativeViewInitEvent(type: String) : UniEvent(type)

/** The native-view element as the native side sees it. */
interface IUniNativeElement {
    fun getBoundingClientRect(): DOMRect

    /** Raises an event from the native side to the listeners bound on this element. */
    fun dispatchEvent(type: String, detail: UTSJSONObject)
}

class UniNativeViewElement : UniElement("native-view"), IUniNativeElement {
    override fun dispatchEvent(type: String, detail: UTSJSONObject) = dispatchEvent(type, UniNativeViewEvent(type, detail))
}
