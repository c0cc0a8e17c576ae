// Stand-in for the app framework runtime's io.dcloud.uts package: only what the map module calls.
package io.dcloud.uts

/** A JS Map: insertion order kept; built empty or from [key, value] arrays. */
open class Map<K, V>() : LinkedHashMap<K, V>() {
    @Suppress("UNCHECKED_CAST")
    constructor(entries: UTSArray<out UTSArray<*>>) : this() {
        entries.forEach { set(it[0] as K, it[1] as V) }
    }
}

/** A JS array: a length and an index that are numbers. */
open class UTSArray<T> : ArrayList<T>() {
    val length: Number get() = size
    operator fun get(index: Number): T = get(index.toInt())
}

fun <T> utsArrayOf(vararg items: T): UTSArray<T> = UTSArray<T>().apply { addAll(items) }

fun <K, V> utsMapOf(vararg pairs: Pair<K, V>): Map<K, V> = Map<K, V>().apply { putAll(pairs) }

/** A JSON object; the getters give null for a missing key. */
open class UTSJSONObject : LinkedHashMap<String, Any?>() {
    fun getNumber(key: String): Number? = get(key) as Number?
    fun getString(key: String): String? = get(key) as String?
}

// JS number arithmetic: whole numbers stay Int, anything else is a Double.
operator fun Number.plus(other: Number): Number = if (this is Int && other is Int) this + other else toDouble() + other.toDouble()

operator fun Number.minus(other: Number): Number = if (this is Int && other is Int) this - other else toDouble() - other.toDouble()

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())
