/*
 * Drives DispatchRunnable through each integer kind it accepts, building a new runnable for every
 * call with a target and an argument and running it at once on the test thread. Each test sets up
 * a real or Robolectric-backed target, picks a kind, and then checks the side effect that kind
 * should cause. Those effects include a registered listener, a released latch, a completed task
 * source, a freed semaphore permit, a removed callback or receiver, and a task scheduled on the
 * main looper. One test switches on the global Utils.debugEnabled flag, and the @After hook turns
 * it off again after every test.
 */
package dispatch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.profileinstaller.ProfileInstallerInitializer
import channel.ReplyHandler
import client.ClientTasks
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.protobuf.m_2
import common.Utils
import compat.ChannelWrapper
import core.NetworkStatus
import core.RemoteStore
import core.Stream
import core.StreamState
import executor.GatedRunner
import executor.SemaphoreGate
import executor.TimedRunner
import identity.Account
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import messaging.StandardCodec
import network.ReachabilityCallback
import network.ReachabilityReceiver
import observer.StreamObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import platform.Computation
import platform.IntentHandler
import platform.NetworkMonitor
import rpc.HeaderKey
import rpc.Headers
import rpc.Status
import transition.TransitionEffect
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    /**
     * Each test gets its own application from Robolectric, because JUnit builds a new instance of
     * the class for every test method.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds and runs a new DispatchRunnable synchronously, so every assertion after the call sees
     * the finished effect. The kind chooses the behaviour, and the target and argument are passed
     * through unchanged.
     */
    private fun run(kind: Int, target: Any?, argument: Any?) = DispatchRunnable(kind, target, argument).run()

    /**
     * Turns the global debug flag off after each test, so the logging switched on in
     * logsAllowedHeadersOnlyWithDebugOn cannot carry over into other tests that count Stream log
     * lines.
     */
    @After
    fun debugOff() {
        Utils.debugEnabled = false
    }

    @Test
    fun registersListenerAndFiresFirstEvent() {
        val host = ListenerHost()
        val events = ArrayList<Pair<Any?, Any?>>()
        val listener = Listener { value, error -> events.add(value to error) }
        // Kind 0 adds the listener to the host's registry and also calls it once straight away,
        // which gives exactly one recorded pair of null value and null error.
        run(0, host, listener)
        assertTrue(host.registry.listeners.contains(listener))
        assertEquals(listOf(null to null), events)
    }

    @Test
    fun runsDartCallbackAndReleasesLatch() {
        val latch = CountDownLatch(1)
        val intent = Intent("message")
        run(1, intent, latch)
        // A count of zero shows the latch was counted down once, after the intent was handed to
        // the background executor's handled list.
        assertEquals(0, latch.count)
        assertTrue(FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.handled.contains(intent))
    }

    @Test
    fun handsAccountAndMessageToClient() {
        val tasks = ClientTasks()
        val message = m_2()
        // Kinds 2 and 3 share one ClientTasks target. The account ends up on its sync handler, and
        // the message is stored in its store as the very same object.
        run(2, tasks, Account("uid-1"))
        run(3, tasks, message)
        assertEquals(Account("uid-1"), tasks.syncHandler.currentAccount)
        assertSame(message, tasks.store.lastMessage)
    }

    @Test
    fun endsTransitionAndReturns() {
        // Only checks that kind 4 returns without throwing for a plain FrameLayout and a named
        // transition effect.
        run(4, FrameLayout(context), TransitionEffect("fade"))
    }

    @Test
    fun logsAllowedHeadersOnlyWithDebugOn() {
        val observer = StreamObserver(Stream())
        val headers = Headers("Date" to "Mon", "x-other" to "1")
        run(5, observer, headers)
        // With debug off, nothing is logged, even though the headers contain Date.
        assertTrue(ShadowLog.getLogsForTag("Stream").isEmpty())

        Utils.debugEnabled = true
        // With debug on but only a header outside the allowed set, nothing is logged either. So a
        // log line needs both the flag and at least one allowed header.
        run(5, observer, Headers("x-other" to "1"))
        assertTrue(ShadowLog.getLogsForTag("Stream").isEmpty())

        run(5, observer, headers)
        val logs = ShadowLog.getLogsForTag("Stream")
        assertEquals(1, logs.size)
        // The logged map keeps Date=Mon and drops x-other, so only allowed headers are printed.
        // The message itself is passed as the assertion's failure text.
        assertTrue(logs[0].msg, logs[0].msg.endsWith("Stream received headers: {Date=Mon}"))
    }

    @Test
    fun headerKeyRefusesBadCharacter() {
        // Key names are lowercased when the key is built, and a name with a space in it is
        // rejected with IllegalArgumentException.
        assertEquals("x-google-service", HeaderKey("X-Google-Service", Headers.asciiMarshaller).name)
        assertThrows(IllegalArgumentException::class.java) { HeaderKey("bad key", Headers.asciiMarshaller) }
    }

    @Test
    fun closesStartedStreamWithError() {
        val stream = Stream()
        stream.start()
        val status = Status(14, "unavailable")
        // On a started stream, kind 6 moves it to Error, keeps the same Status object as its close
        // status and writes one Stream log line.
        run(6, StreamObserver(stream), status)
        assertEquals(StreamState.Error, stream.state)
        assertSame(status, stream.closeStatus)
        assertEquals(1, ShadowLog.getLogsForTag("Stream").size)

        // On a stream that was never started, kind 6 throws IllegalStateException instead of
        // closing it.
        assertThrows(IllegalStateException::class.java) { run(6, StreamObserver(Stream()), Status(0)) }
    }

    @Test
    fun unregistersNetworkCallback() {
        val monitor = NetworkMonitor(context)
        val callback = ReachabilityCallback()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // Registering the callback first gives the shadow manager one entry, so an empty list
        // afterwards proves that kind 7 removed it.
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        run(7, monitor, callback)
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
    }

    @Test
    fun unregistersReceiver() {
        val receiver = ReachabilityReceiver()
        // The receiver is registered first, so its absence afterwards shows that kind 8
        // unregistered this exact instance.
        context.registerReceiver(receiver, IntentFilter("reachability"), Context.RECEIVER_NOT_EXPORTED)
        run(8, NetworkMonitor(context), receiver)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.none { it.broadcastReceiver === receiver })
    }

    @Test
    fun restartsStreamsOnlyWhenActiveAndStateChanges() {
        val store = RemoteStore()
        // Closing with an error leaves a backoff count of 1. Because the store was never started,
        // kind 9 with REACHABLE neither resets that count nor starts the stream.
        store.primaryStream.close(StreamState.Error, Status(14))
        run(9, store, NetworkStatus.REACHABLE)
        assertEquals(1, store.primaryStream.backoffAttempts)
        assertFalse(store.primaryStream.isStarted())

        store.start()
        // Once the store is started and its tracker is set to 3, an UNREACHABLE status still
        // leaves the backoff count at 1.
        store.stateTracker.setState(3)
        run(9, store, NetworkStatus.UNREACHABLE)
        assertEquals(1, store.primaryStream.backoffAttempts)

        // REACHABLE on the started store resets backoff to 0, starts both streams, keeps the store
        // active and moves the tracker from 3 to 1.
        run(9, store, NetworkStatus.REACHABLE)
        assertEquals(0, store.primaryStream.backoffAttempts)
        assertTrue(store.primaryStream.isStarted() && store.secondaryStream.isStarted() && store.active)
        assertEquals(1, store.stateTracker.state)
    }

    @Test
    fun callableAndComputationCompleteTaskSource() {
        val source = TaskCompletionSource<Any?>()
        // Kind 10 runs the callable and sets its return value as the source's result.
        run(10, source, Callable<Any?> { 42 })
        assertEquals(42, source.task.result)

        val failed = TaskCompletionSource<Any?>()
        val error = IOException("down")
        // When the callable throws a checked IOException, the source fails with that same
        // exception object, and a RuntimeException also propagates out of run.
        assertThrows(RuntimeException::class.java) { run(10, failed, Callable<Any?> { throw error }) }
        assertSame(error, failed.task.exception)

        val computed = TaskCompletionSource<Any?>()
        // Kind 16 swaps the roles: the computation is the target and the source is the argument. A
        // failing computation fails the source without throwing out of run.
        run(16, Computation { "value" }, computed)
        assertEquals("value", computed.task.result)

        val computeFailed = TaskCompletionSource<Any?>()
        run(16, Computation { throw error }, computeFailed)
        assertSame(error, computeFailed.task.exception)
    }

    @Test
    fun releasesPermitEvenWhenTaskThrows() {
        // The gate starts with zero permits and each run adds exactly one. The second run still
        // releases its permit while the task's IllegalStateException propagates, which takes the
        // count from 1 to 2.
        val gate = SemaphoreGate(Semaphore(0))
        var ran = false
        run(11, Runnable { ran = true }, gate)
        assertTrue(ran)
        assertEquals(1, gate.semaphore.availablePermits())

        assertThrows(IllegalStateException::class.java) { run(11, Runnable { error("task failed") }, gate) }
        assertEquals(2, gate.semaphore.availablePermits())
    }

    @Test
    fun runsTimedAndGatedTasks() {
        val timed = TimedRunner()
        var runs = 0
        // Kind 12 runs the task and records a positive lastRunTime on the timed runner.
        run(12, timed, Runnable { runs++ })
        assertTrue(timed.lastRunTime > 0)

        val gated = GatedRunner(Semaphore(0))
        // Kind 13 runs the task and releases one permit on a gate that started at zero. The shared
        // counter reaching 2 shows that both tasks ran.
        run(13, gated, Runnable { runs++ })
        assertEquals(2, runs)
        assertEquals(1, gated.semaphore.availablePermits())
    }

    @Test
    fun schedulesProfileInstallFiveToSixSecondsLater() {
        // The time is read before the run, so the window from now + 5000 to now + 6000 ms bounds
        // the delay of the task that kind 14 posts to the main looper.
        val now = SystemClock.uptimeMillis()
        run(14, ProfileInstallerInitializer(), context)
        val at = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis()
        assertTrue("scheduled at $at, now $now", at in now + 5000..now + 6000)
    }

    @Test
    fun handsOnToIntentFontAndReplyCallbacks() {
        val intent = Intent("open")
        var handled: Intent? = null
        // Kinds 15 and 17 hand their argument, as the same object, to the given callback.
        run(15, IntentHandler { handled = it }, intent)
        assertSame(intent, handled)

        var font: Typeface? = null
        run(17, core.FontCallback { font = it }, Typeface.DEFAULT)
        assertSame(Typeface.DEFAULT, font)

        val messenger = DartMessenger()
        val args = arrayListOf<Any?>("a", 1)
        // Kind 18 sends the whole argument list as one message on the wrapper's channel name, so
        // the messenger records a list containing that list.
        run(18, ReplyHandler(ChannelWrapper(messenger, "plugin/reply", StandardCodec)), args)
        assertEquals(listOf<Any?>(args), messenger.sent["plugin/reply"])
    }
}
