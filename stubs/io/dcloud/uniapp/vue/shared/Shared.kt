// Stand-in for the app framework runtime's style helper: a style map is already in normal form.
package io.dcloud.uniapp.vue.shared

fun normalizeStyle(style: Map<String, Any?>): Map<String, Any?> = style
