// Stand-in for the app framework runtime's component layer: components, props that rerun the
// effects that read them, render functions turned into elements, and mounting as a page does it.
// No diffing, no scheduler.
package io.dcloud.uniapp.vue

import io.dcloud.uniapp.UniSDKEngine
import io.dcloud.uniapp.runtime.UniElement
import io.dcloud.uniapp.runtime.UniEvent
import io.dcloud.uniapp.runtime.UniNativeViewElement
import io.dcloud.uniapp.runtime.UniNativeViewInitEvent
import io.dcloud.uniapp.runtime.UniPage
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import kotlin.reflect.KProperty

open class Ref<T>(open var value: T)

fun <T> ref(value: T): Ref<T> = Ref(value)

private var activeEffect: (() -> Unit)? = null

private fun runEffect(effect: () -> Unit) {
    val outer = activeEffect
    activeEffect = effect
    try {
        effect()
    } finally {
        activeEffect = outer
    }
}

/** Runs effect now, and again whenever a prop that it read is set. */
fun watchEffect(effect: () -> Unit) = runEffect(effect)

/** A component's props, read and set through delegated properties. */
class Props : Map<String, Any?>() {
    private val readers = HashMap<String, LinkedHashSet<() -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T {
        activeEffect?.let { readers.getOrPut(property.name) { LinkedHashSet() }.add(it) }
        return get(property.name) as T
    }

    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        set(property.name, value)
        readers[property.name]?.toList()?.forEach(::runEffect)
    }
}

/** attrs: what the parent bound on the component (prop values, listeners, other attributes). */
class ComponentInternalInstance(private val attrs: kotlin.collections.Map<String, Any?>) {
    val props = Props()
    var el: UniElement? = null
    internal val unmountedHooks = UTSArray<() -> Unit>()

    /** Calls the parent's on + Event listener, if it bound one. */
    @Suppress("UNCHECKED_CAST")
    fun emit(event: String, vararg args: Any?) {
        val listener = attrs["on" + event.replaceFirstChar { it.uppercase() }] ?: return
        (listener as (Any?) -> Unit)(args.firstOrNull())
    }
}

open class VueComponent(val `$`: ComponentInternalInstance) {
    val `$props`: Props get() = `$`.props
    val `$el`: UniElement? get() = `$`.el
}

class VueComponentOptions(
    name: String,
    val inheritAttrs: Boolean,
    inject: Any?,
    val props: kotlin.collections.Map<String, Any?>,
    propsNeedCastKeys: Any?,
    val emits: kotlin.collections.Map<String, Any?>,
    components: Any?,
    styles: Any?,
    val setup: (VueComponent) -> Any?,
)

class CreateVueComponent(
    type: Class<*>,
    val options: () -> VueComponentOptions,
    val create: (ComponentInternalInstance, String?) -> VueComponent,
)

class VNode(val type: String, val props: kotlin.collections.Map<String, Any?>?, val children: Any?)

/** patchFlag only guides diffing, which this stand-in does not do. */
fun createElementVNode(type: String, props: kotlin.collections.Map<String, Any?>?, children: Any?, patchFlag: Int) =
    VNode(type, props, children)

/** The props options are given in object form already. */
fun normalizePropsOptions(props: Map<String, Any?>): Map<String, Any?> = props

/** Merges style sheets, later ones winning. */
fun normalizeCssStyles(vararg sheets: UTSArray<Map<String, Map<String, Map<String, Any>>>>): Map<String, Map<String, Map<String, Any>>> =
    Map<String, Map<String, Map<String, Any>>>().apply { sheets.forEach { sheet -> sheet.forEach(::putAll) } }

private var currentInstance: ComponentInternalInstance? = null

/** The instance whose setup is running, else null. */
fun getCurrentInstance(): ComponentInternalInstance? = currentInstance

fun onUnmounted(hook: () -> Unit) {
    currentInstance!!.unmountedHooks.add(hook)
}

/** "onXxx" and "on:xxx" name the listener of xxx. */
private fun listenerType(key: String): String? =
    if (key.startsWith("on")) key.removePrefix("on").removePrefix(":").replaceFirstChar { it.lowercase() } else null

@Suppress("UNCHECKED_CAST")
private fun applyAttrs(el: UniElement, attrs: kotlin.collections.Map<String, Any?>) = attrs.forEach { (key, value) ->
    val type = listenerType(key)
    when {
        key == "ref" -> (value as Ref<Any?>).value = el
        key == "id" -> el.id = value as String
        type != null -> el.addEventListener(type, value as (UniEvent) -> Unit)
        else -> el.attributes[key] = value
    }
}

private fun createElement(vnode: VNode): UniElement {
    val el = if (vnode.type == "native-view") UniNativeViewElement() else UniSDKEngine.createElement(vnode.type)
    vnode.props?.let { applyAttrs(el, it) }
    (vnode.children as List<*>?)?.forEach { el.appendChild(createElement(it as VNode)) }
    return el
}

private fun raiseInit(el: UniElement) {
    if (el is UniNativeViewElement) el.dispatchEvent("init", UniNativeViewInitEvent("init"))
    el.children.forEach(::raiseInit)
}

/**
 * Mounts component under parent as a page does. attrs holds prop values, listeners of emitted
 * events (onXxx) and other attributes, which fall through to the root element.
 */
@Suppress("UNCHECKED_CAST")
fun mount(component: CreateVueComponent, parent: UniElement, attrs: kotlin.collections.Map<String, Any?>): VueComponent {
    val options = component.options()
    val instance = ComponentInternalInstance(attrs)
    options.props.forEach { (key, option) ->
        instance.props[key] = if (key in attrs) attrs[key] else (option as kotlin.collections.Map<String, Any?>)["default"]
    }
    val vm = component.create(instance, null)
    currentInstance = instance
    val render = try {
        options.setup(vm) as () -> Any?
    } finally {
        currentInstance = null
    }
    val el = createElement(render() as VNode)
    if (options.inheritAttrs) applyAttrs(el, attrs.filterKeys { it !in options.props && listenerType(it) !in options.emits })
    instance.el = el
    parent.appendChild(el)
    if (parent is UniPage && parent.vm == null) parent.vm = vm
    raiseInit(el)
    return vm
}

fun unmount(vm: VueComponent) {
    vm.`$`.unmountedHooks.forEach { it() }
    vm.`$el`?.let { it.parentNode?.removeChild(it) }
}
