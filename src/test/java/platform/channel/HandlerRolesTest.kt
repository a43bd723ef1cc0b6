/*
 * Checks the other roles PlatformChannelHandler takes depending on what it is built from. These
 * roles are an in-memory collection index, a renderer surface, a counter, a database helper
 * provider, a permission-result router, pigeon replies, a preference store wrapper, a token
 * continuation, a FIDO callback, toString formatting, an active-state forwarder and a static DTMF
 * key check. Each test builds the handler over a small real or Robolectric object, then checks the
 * returned value or that object's state. The stateful tests depend on call order: the surface is
 * attached before it is paused, resumed and detached, and each onActivityResult call is checked
 * against the launched entries added before it.
 */
package platform.channel

import android.app.Fragment
import android.content.Context
import android.view.View
import authmodel.AuthUserImpl
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import coroutines.CoroutineContinuation
import datastore.PreferenceStore
import errors.ClearException
import eventstore.EventSchemaHelper
import fidoclient.FidoClientTag
import fidomodel.CredentialOptions
import firebaseapp.AppLookup
import flow.ValueFlow
import fragments.FragmentHost
import fragments.LaunchedFragmentInfo
import fragmentstore.FragmentRegistry
import functions.SuspendFunction
import handlers.HandlerAdapter
import holders.DelegateHolder
import indexmodel.DocumentPath
import indexmodel.IndexPosition
import io.flutter.embedding.engine.renderer.FlutterRenderer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import pigeonapi.ChannelError
import plugins.ActiveStateHolder
import prefs.UpdateTransform
import query.QueryTarget
import results.ResultBox
import results.UnitValue
import java.util.concurrent.atomic.AtomicLong

@RunWith(RobolectricTestRunner::class)
class HandlerRolesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun inMemoryIndexStore() {
        // Kind 13 alone gives the in-memory index. Adding rooms/a/messages twice still leaves only
        // two parents for messages, so duplicates are not kept.
        val store = PlatformChannelHandler(13)
        store.addToCollectionParentIndex(DocumentPath(listOf("rooms", "a", "messages")))
        store.addToCollectionParentIndex(DocumentPath(listOf("rooms", "b", "messages")))
        store.addToCollectionParentIndex(DocumentPath(listOf("rooms", "a", "messages")))
        assertEquals(
            setOf(DocumentPath(listOf("rooms", "a")), DocumentPath(listOf("rooms", "b"))),
            store.getCollectionParents("messages").toSet(),
        )
        assertEquals(2, store.getCollectionParents("messages").size)
        // rooms is never the last segment of an added path, so it has no parents.
        assertTrue(store.getCollectionParents("rooms").isEmpty())

        val target = QueryTarget()
        // Every other index query gives a fixed answer: type 1, NONE for both offsets, null
        // documents, no next group and an empty field-index map.
        assertEquals(1, store.getIndexType(target))
        assertSame(IndexPosition.NONE, store.getMinOffsetForTarget(target))
        assertSame(IndexPosition.NONE, store.getMinOffsetForCollectionGroup("messages"))
        assertNull(store.getDocumentsMatchingTarget(target))
        assertNull(store.getNextCollectionGroupToUpdate())
        assertTrue(store.fieldIndexes.isEmpty())
    }

    @Test
    fun rendererSurfaceMovesDisplayListener() {
        val listener = Any()
        val state = rendering.SurfaceViewState(View(context), listener)
        val surface = PlatformChannelHandler(state, 0)
        val first = FlutterRenderer()
        val second = FlutterRenderer()
        // Attaching adds the state's display listener to that renderer.
        surface.attachToRenderer(first)
        assertEquals(setOf(listener), first.listeners)

        // Re-attaching moves the listener. It leaves the first renderer at once, and after pause
        // and resume it is on the second one.
        surface.attachToRenderer(second)
        assertTrue(first.listeners.isEmpty())
        surface.pause()
        surface.resume()
        assertEquals(setOf(listener), second.listeners)

        // Detaching removes the listener, clears the renderer and sets the view's alpha to 0. A
        // later resume does not add the listener back, because no renderer is left.
        surface.detachFromRenderer()
        assertTrue(second.listeners.isEmpty())
        assertNull(state.renderer)
        assertEquals(0f, state.view.alpha)
        surface.resume()
        assertTrue(second.listeners.isEmpty())
    }

    @Test
    fun counterIncrements() {
        // Kind 16 keeps an AtomicLong as its value, so two increments read back as 2.
        val counter = PlatformChannelHandler(16)
        counter.increment()
        counter.increment()
        assertEquals(2L, (counter.value as AtomicLong).get())
    }

    @Test
    fun providesEventSchemaHelperWhoseDatabaseHasEventsTable() {
        // Built over a context holder with kind 0, get() returns an EventSchemaHelper. Opening its
        // writable database leaves an events table, which is found through sqlite_master with
        // bound arguments.
        val helper = PlatformChannelHandler(DelegateHolder(context), 0).get() as EventSchemaHelper
        helper.writableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?", arrayOf("table", "events")).use {
            assertEquals(1, it.count)
        }
        // Closes the helper so its database is not left open after the test.
        helper.close()
    }

    class AskingFragment : Fragment() {
        /**
         * The last result passed to this fragment, or null if none was delivered.
         */
        var delivered: Triple<Int, List<String>, List<Int>>? = null

        @Deprecated("the platform's")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            delivered = Triple(requestCode, permissions.toList(), grantResults.toList())
        }
    }

    @Test
    fun permissionResultsGoToTheFragmentThatAsked() {
        val fragment = AskingFragment()
        val host = FragmentHost(FragmentRegistry(mapOf("f1" to fragment)))
        val handler = PlatformChannelHandler(host, 0)
        // A linked map keeps CAMERA before MIC, so the delivered arrays have a fixed order. true
        // becomes 0 and false becomes -1 in the grant results.
        val results = linkedMapOf("CAMERA" to true, "MIC" to false)

        // With nothing launched, the results are dropped and a FragmentManager line says no
        // permissions were requested.
        handler.onActivityResult(results)
        assertNull(fragment.delivered)
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").last().msg.startsWith("No permissions were requested"))

        // An entry whose id names no known fragment is logged and nothing is delivered.
        host.launchedFragments.add(LaunchedFragmentInfo("gone", 3))
        handler.onActivityResult(results)
        assertNull(fragment.delivered)
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").last().msg.endsWith("unknown Fragment gone"))

        // An entry for f1 with request code 7 delivers the code, the permission names and the
        // grants to that fragment.
        host.launchedFragments.add(LaunchedFragmentInfo("f1", 7))
        handler.onActivityResult(results)
        assertEquals(Triple(7, listOf("CAMERA", "MIC"), listOf(0, -1)), fragment.delivered)
    }

    @Test
    fun pigeonReplies() {
        val replies = ArrayList<Any?>()
        val callback = pigeonapi.ReplyCallback { replies.add((it as ResultBox).value) }
        // onResult(null) replies with UnitValue, and onError with a ClearException replies with a
        // ChannelError whose code is "Clear Failed" and whose message is the exception's message.
        PlatformChannelHandler(callback, 0).onResult(null)
        PlatformChannelHandler(callback, 0).onError(ClearException("disk full"))
        assertSame(UnitValue, replies[0])
        val error = replies[1] as ChannelError
        assertEquals("Clear Failed", error.code)
        assertEquals("disk full", error.message)
    }

    @Test
    fun preferenceStoreDelegates() {
        val data = object : ValueFlow {}
        var given: SuspendFunction? = null
        val inner = object : PreferenceStore {
            override fun getData() = data

            override fun updateData(transform: SuspendFunction, continuation: CoroutineContinuation?): Any? {
                given = transform
                return transform.invoke(1, continuation)
            }
        }
        // The wrapper returns the inner data flow as the same object. updateData hands the inner
        // store an UpdateTransform around the lambda, and the inner store calls it with 1, so the
        // lambda's +1 gives 2.
        val store = PlatformChannelHandler(inner, 0)
        assertSame(data, store.data)
        assertEquals(2, store.updateData({ value, _ -> (value as Int) + 1 }, null))
        assertTrue(given is UpdateTransform)
    }

    @Test
    fun tokenContinuationCallsTheUsersFirebaseAuth() {
        val tenantAuth = FirebaseAuth.getInstance(AppLookup.getApp("tenant-app"))
        tenantAuth.tenantId = "tenant-1"
        // For an app whose auth has a tenant id, then() sends action settings carrying that
        // tenant, along with the token and the same app object.
        PlatformChannelHandler(AuthUserImpl("tenant-app"), 0).then(Tasks.forResult(TokenResult("token-1")))
        assertEquals("tenant-1", (tenantAuth.backend.lastSettings as ActionSettings).tenantId)
        assertEquals("token-1", tenantAuth.backend.lastToken)
        assertSame(AppLookup.getApp("tenant-app"), tenantAuth.backend.lastApp)

        val plainAuth = FirebaseAuth.getInstance(AppLookup.getApp("plain-app"))
        PlatformChannelHandler(AuthUserImpl("plain-app"), 0).then(Tasks.forResult(TokenResult("token-2")))
        // For an app whose auth has no tenant id, no settings are sent, but the token still
        // reaches the backend.
        assertNull(plainAuth.backend.lastSettings)
        assertEquals("token-2", plainAuth.backend.lastToken)
    }

    @Test
    fun fidoCallCompletesTaskSource() {
        val options = CredentialOptions()
        val source = TaskCompletionSource<Any?>()
        // accept completes the source with the same options object that the handler was built
        // with.
        PlatformChannelHandler(FidoClientTag(), options).accept(zzp(), source)
        assertSame(options, source.task.result)
    }

    @Test
    fun toStringByKind() {
        // Kind 1 wraps the value in angle brackets.
        assertEquals("<value>", PlatformChannelHandler("value", 1).toString())
        val adapter = HandlerAdapter(Any(), 19)
        // Items pair up as key then value, one pair per line. The trailing "c" has no partner and
        // is left out.
        adapter.items.addAll(listOf("a", "1", "b", "2", "c"))
        assertEquals("a: 1\nb: 2\n", PlatformChannelHandler(adapter).toString())
    }

    @Test
    fun setActiveForwardsToListener() {
        val changes = ArrayList<Pair<Any?, Boolean>>()
        val holder = ActiveStateHolder("key-1") { key, active -> changes.add(key to active) }
        // setActive forwards the holder's key and the flag to its listener exactly once.
        PlatformChannelHandler(holder, 0).setActive(true)
        assertEquals(listOf<Pair<Any?, Boolean>>("key-1" to true), changes)
    }

    @Test
    fun dtmfKeys() {
        // '#', '*' and digits count as DTMF keys, while the letter 'A' does not.
        assertTrue(PlatformChannelHandler.isDtmfKey('#'.code))
        assertTrue(PlatformChannelHandler.isDtmfKey('*'.code))
        assertTrue(PlatformChannelHandler.isDtmfKey('7'.code))
        assertFalse(PlatformChannelHandler.isDtmfKey('A'.code))
    }
}
