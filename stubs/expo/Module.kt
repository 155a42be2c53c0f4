// Stand-in for Expo's module host, which needs React Native's JS runtime: the members PrayerModule
// calls. The definition keeps each function under its JS name, called with the JS arguments as a list.
package expo.modules.kotlin.modules

import android.content.Context

class AppContext(val reactContext: Context?)

abstract class Module {
  lateinit var appContext: AppContext
  abstract fun definition(): ModuleDefinition
}

@Suppress("UNCHECKED_CAST")
class ModuleDefinition(body: ModuleDefinition.() -> Unit) {
  var name = ""
  val functions = mutableMapOf<String, (List<Any?>) -> Any?>()
  init { body() }
  fun Name(name: String) { this.name = name }
  fun Function(name: String, body: () -> Any?) { functions[name] = { body() } }
  fun <P0> Function(name: String, body: (P0) -> Any?) { functions[name] = { body(it[0] as P0) } }
  fun <P0, P1> AsyncFunction(name: String, body: (P0, P1) -> Any?) { functions[name] = { body(it[0] as P0, it[1] as P1) } }
}
