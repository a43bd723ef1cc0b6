/*
 * Tests PlatformChannelHandler as a method-call handler, built from a bridge or state object and
 * an integer kind, and also checks its constructors that register on a messenger. The call()
 * helper sends one MethodCall through onMethodCall and returns every reply it recorded. That lets
 * a test tell apart a success, an error, notImplemented and no reply at all. After each call, the
 * tests read state from the controller or plugin behind the bridge. The restoration test also
 * covers a reply that is held back until data is supplied later.
 */
package platform.channel

import android.content.Context
import android.graphics.Rect
import android.view.View
import channels.MethodResult
import channels.RestorationState
import compat.ChannelWrapper
import handlers.HandlerAdapter
import holders.DelegateHolder
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.embedding.engine.dart.DartMessenger
import messaging.BinaryMessenger
import messaging.JsonCodec
import messaging.MethodCall
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import textinput.TextInputBridge
import io.flutter.plugin.editing.TextInputPlugin
import io.flutter.plugin.platform.PlatformViewsController2

@RunWith(RobolectricTestRunner::class)
class ChannelHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Records each answer as a list: the kind of reply, then its values. */
    private class Replies : MethodResult {
        // Holds one entry per reply, in arrival order. Error entries drop the code and keep the
        // message and details, so index 1 of an error entry is its message.
        val all = ArrayList<List<Any?>>()

        override fun success(result: Any?) {
            all.add(listOf("success", result))
        }

        override fun error(code: String?, message: String?, details: Any?) {
            all.add(listOf("error", message, details))
        }

        override fun notImplemented() {
            all.add(listOf("notImplemented"))
        }
    }

    /**
     * Uses a fresh recorder for every call, so the returned list holds only that call's replies.
     * An empty list means the handler never answered.
     */
    private fun call(handler: PlatformChannelHandler, method: String, arguments: Any?): List<List<Any?>> {
        val replies = Replies()
        handler.onMethodCall(MethodCall(method, arguments), replies)
        return replies.all
    }

    /**
     * The reply expected from a call that succeeds with no result.
     */
    private val success = listOf(listOf("success", null))

    @Test
    fun platformViewsChannel() {
        val controller = PlatformViewsController2(context, FlutterJNI(true))
        // Only a "web" factory is registered and a view is placed under id 3, so creating a "map"
        // view fails and disposing id 3 has something to remove.
        controller.registry.viewFactories["web"] = Any()
        controller.platformViews[3] = View(context)
        val handler = PlatformChannelHandler(PlatformViewsBridge(DelegateHolder(controller)), 5)

        val created = call(handler, "create", mapOf("id" to 4, "viewType" to "map", "direction" to 0))
        // The error reply's message is the text "error", and its details carry the reason, which
        // names the unregistered type.
        assertEquals("error", created[0][1])
        assertTrue(created[0][2].toString().contains("unregistered type: map"))
        // touch, setDirection and clearFocus all succeed for id 9, even though no view is stored
        // under that id.
        assertEquals(success, call(handler, "touch", listOf<Any?>(9, 1.0, 1.0, 0, 0, null, null, 0, 0, 0.0, 0.0, 0, 0, 0, 0, 0L)))
        assertEquals(success, call(handler, "setDirection", mapOf("id" to 9, "direction" to 1)))
        assertEquals(success, call(handler, "clearFocus", 9))
        assertEquals(success, call(handler, "dispose", mapOf("id" to 3)))
        assertFalse(controller.platformViews.containsKey(3))
        // isSurfaceControlEnabled answers true while a FlutterJNI is set and false once it has
        // been set to null.
        assertEquals(listOf(listOf("success", true)), call(handler, "isSurfaceControlEnabled", null))
        controller.flutterJNI = null
        assertEquals(listOf(listOf("success", false)), call(handler, "isSurfaceControlEnabled", null))
        assertEquals(listOf(listOf("notImplemented")), call(handler, "resize", null))

        // When the bridge holds a null delegate, dispose sends no reply at all, not even an error.
        assertTrue(call(PlatformChannelHandler(PlatformViewsBridge(null), 5), "dispose", mapOf("id" to 3)).isEmpty())
    }

    @Test
    fun restorationChannel() {
        val data = byteArrayOf(1, 2)
        val handler = PlatformChannelHandler(RestorationState(false), 6)
        // With a state built from false, get answers at once: enabled is true and data is the same
        // array that put stored.
        assertEquals(success, call(handler, "put", data))
        val got = call(handler, "get", null)[0][1] as Map<*, *>
        assertEquals(true, got["enabled"])
        assertSame(data, got["data"])
        // clear is not a handled method, so it gets notImplemented.
        assertEquals(listOf(listOf("notImplemented")), call(handler, "clear", null))

        val waiting = RestorationState(true)
        val replies = Replies()
        // With a state built from true, the get reply is held back. Nothing is recorded until
        // setRestorationData runs, which then sends exactly one reply carrying that array.
        PlatformChannelHandler(waiting, 6).onMethodCall(MethodCall("get", null), replies)
        assertTrue(replies.all.isEmpty())
        waiting.setRestorationData(data)
        assertSame(data, (replies.all.single()[1] as Map<*, *>)["data"])
    }

    @Test
    fun textInputChannel() {
        val view = View(context)
        val plugin = TextInputPlugin(view)
        val handler = PlatformChannelHandler(TextInputBridge(DelegateHolder(plugin)), 4)
        val keyboard = shadowOf(plugin.inputMethodManager)
        // The configuration asks for a none input type and carries an autofill id. The plugin keys
        // its autofill map by that id's hashCode.
        val configuration = JSONObject("""{"inputType":{"name":"TextInputType.none"},"autofill":{"uniqueIdentifier":"u1"}}""")

        // setClient takes an array of the client id followed by the configuration. The target then
        // holds id 7, and the type numbers asserted below are read back from the plugin.
        assertEquals(success, call(handler, "TextInput.setClient", JSONArray().put(7).put(configuration)))
        assertEquals(2, plugin.inputTarget.type)
        assertEquals(7, plugin.inputTarget.id)
        assertEquals(11, plugin.configuration.inputType.type)
        assertTrue(plugin.autofillConfiguration.containsKey("u1".hashCode()))

        assertEquals(success, call(handler, "TextInput.setEditingState", JSONObject("""{"text":"hi","selectionBase":1,"selectionExtent":2}""")))
        assertEquals("hi", plugin.editable.text)
        assertEquals(2, plugin.editable.selectionEnd)
        // An editing state with no text field is answered with an error reply instead of success.
        val bad = call(handler, "TextInput.setEditingState", JSONObject("""{"selectionBase":1}"""))
        assertEquals("error", bad[0][0])

        // A column-major 4x4 matrix whose last column holds the translation 10, 20. Adding width
        // 100 and height 40 to that offset gives the expected rect from (10,20) to (110,60).
        val transform = JSONArray(listOf(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10, 20, 0, 1))
        val size = JSONObject().put("width", 100).put("height", 40).put("transform", transform)
        assertEquals(success, call(handler, "TextInput.setEditableSizeAndTransform", size))
        assertEquals(Rect(10, 20, 110, 60), plugin.lastClientRect)
        assertNotNull(plugin.autofillManager)
        assertEquals(success, call(handler, "TextInput.requestAutofill", null))
        assertEquals(success, call(handler, "TextInput.sendAppPrivateCommand", JSONObject("""{"action":"a","data":"d"}""")))
        assertEquals(success, call(handler, "TextInput.finishAutofillContext", true))

        // The keyboard is shown first. After TextInput.show with this client's configuration it
        // ends up hidden, which the assertion below checks.
        plugin.inputMethodManager.showSoftInput(view, 0)
        assertEquals(success, call(handler, "TextInput.show", null))
        assertFalse(keyboard.isSoftInputVisible)

        // usesVirtualDisplay picks between the two target types asserted here, 3 when it is true
        // and 4 when it is absent.
        assertEquals(success, call(handler, "TextInput.setPlatformViewClient", JSONObject("""{"platformViewId":5,"usesVirtualDisplay":true}""")))
        assertEquals(3, plugin.inputTarget.type)
        assertEquals(success, call(handler, "TextInput.setPlatformViewClient", JSONObject("""{"platformViewId":5}""")))
        assertEquals(4, plugin.inputTarget.type)
        plugin.inputMethodManager.showSoftInput(view, 0)
        // With a platform view client set, hide leaves the keyboard visible.
        assertEquals(success, call(handler, "TextInput.hide", null))
        assertTrue(keyboard.isSoftInputVisible)

        // clearClient sets the target type to 1 and drops both configurations. After that, show
        // and hide make the keyboard visible and then hidden.
        assertEquals(success, call(handler, "TextInput.clearClient", null))
        assertEquals(1, plugin.inputTarget.type)
        assertNull(plugin.configuration)
        assertNull(plugin.autofillConfiguration)
        assertEquals(success, call(handler, "TextInput.show", null))
        assertTrue(keyboard.isSoftInputVisible)
        assertEquals(success, call(handler, "TextInput.hide", null))
        assertFalse(keyboard.isSoftInputVisible)
        // An unknown TextInput method gets notImplemented.
        assertEquals(listOf(listOf("notImplemented")), call(handler, "TextInput.unknown", null))
    }

    @Test
    fun constructorsRegisterOnTheirChannels() {
        val messenger = DartMessenger()
        // Built with a messenger and kind 7 or 1, a handler registers a HandlerAdapter under a
        // channel name. The adapter carries a different kind, 8 or 5.
        val sensitive = PlatformChannelHandler(messenger, 7)
        val cursor = PlatformChannelHandler(messenger, 1)
        val sensitiveAdapter = messenger.handlers["flutter/sensitivecontent"] as HandlerAdapter
        val cursorAdapter = messenger.handlers["flutter/mousecursor"] as HandlerAdapter
        assertSame(sensitive, sensitiveAdapter.owner)
        assertEquals(8, sensitiveAdapter.kind)
        assertSame(cursor, cursorAdapter.owner)
        assertEquals(5, cursorAdapter.kind)

        // The cast to BinaryMessenger selects the one-argument constructor, which builds a
        // ChannelWrapper for flutter/keyevent using JsonCodec and exposes it as value.
        val keyEvents = PlatformChannelHandler(messenger as BinaryMessenger).value as ChannelWrapper
        assertEquals("flutter/keyevent", keyEvents.name)
        assertSame(JsonCodec, keyEvents.codec)
    }
}
