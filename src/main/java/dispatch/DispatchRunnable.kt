/*
 * Combines an integer selector and two untyped values into one Runnable, so many unrelated
 * deferred actions can share a single type. When run, the selector picks one branch. That branch
 * casts the two values to the types it needs and performs one action, such as registering a
 * listener, logging stream headers or a stream close, restarting remote streams after a
 * reachability change, completing a task from a callable, releasing a semaphore after a task,
 * scheduling a profile install, delivering a font or sending a reply. No state is kept between
 * runs; all state lives in the objects passed in.
 */
package dispatch

import rpc.HeaderKey
import rpc.Headers
import rpc.Status

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.profileinstaller.ProfileInstallerInitializer

import channel.ReplyHandler

import checks.Checks

import client.ClientTasks

import com.google.android.gms.tasks.TaskCompletionSource

import common.Utils

import core.FontCallback
import core.LoggedHeaders
import core.NetworkStatus
import core.RemoteStore
import core.StreamState

import executor.Gate
import executor.GatedRunner
import executor.SemaphoreGate
import executor.TimedRunner

import identity.Account

import installer.AsyncHandlers
import installer.InstallTask

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService

import network.ReachabilityCallback
import network.ReachabilityReceiver

import observer.StreamObserver

import platform.Computation
import platform.IntentHandler
import platform.NetworkMonitor

import support.IntEnums

import transition.TransitionEffect

import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * kind decides what run() does with target and argument. A pair whose types don't match what that
 * branch expects fails with ClassCastException only when run() executes, not at construction.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        val self = target
        val fnArg = argument
        when (kind) {
            0 -> {
                // The new listener is added and then called at once with two nulls, so it gets an
                // initial event without waiting for the next real one.
                val listeners = (self as ListenerHost).registry.listeners
                val callback = fnArg as Listener
                listeners.add(callback)
                callback.onEvent(null, null)
            }

            // The intent and latch are handed unchanged to Flutter's background executor, which
            // receives the latch along with the callback request.
            1 -> FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor
                .executeDartCallbackInBackgroundIsolate(self as Intent, fnArg as CountDownLatch)

            2 -> (self as ClientTasks).syncHandler.handleChange(fnArg as Account)

            3 -> (self as ClientTasks).store.update(fnArg as com.google.protobuf.m_2)

            4 -> {
                val group = self as ViewGroup
                val effect = fnArg as TransitionEffect
                group.endViewTransition(null)
                val info = effect.info
            }

            5 -> {
                val s = self as StreamObserver
                // Headers are only examined when debug logging is on, so in normal runs this
                // branch does nothing.
                if (Utils.isDebugEnabled()) {
                    val map = HashMap<String, String?>()
                    val headers = fnArg as Headers
                    val headerNames: Set<String> =
                        if (headers.size == 0) {
                            // An empty header set skips allocation and leads to an empty map, so
                            // nothing is logged.
                            Collections.emptySet()
                        } else {
                            val names = HashSet<String>(headers.size)
                            for (i in 0 until headers.size) {
                                // Header names are stored as single-byte characters.
                                names.add(String(headers.nameAt(i), Charsets.ISO_8859_1))
                            }
                            Collections.unmodifiableSet(names)
                        }
                    for (name in headerNames) {
                        // Matching against LoggedHeaders uses the lowercased name, but the lookup
                        // key and the map entry keep the original spelling. For example,
                        // "Content-Type" is matched as "content-type" and logged as
                        // "Content-Type".
                        val key = name.lowercase(Locale.ENGLISH)
                        if (LoggedHeaders.names.contains(key)) {
                            val marshaller = Headers.asciiMarshaller
                            val grpcKey = HeaderKey(name, marshaller)
                            val value = headers.get(grpcKey) as String?
                            map[name] = value
                        }
                    }
                    if (map.isNotEmpty()) {
                        val stream = s.stream
                        Utils.log(1, stream.javaClass.simpleName, "(%x) Stream received headers: %s", System.identityHashCode(stream), map)
                    }
                }
            }

            6 -> {
                val s = self as StreamObserver
                val status = fnArg as Status
                val ok = status.isOk()
                val stream = s.stream
                // A successful status is logged at level 1 and any other status at level 2 with
                // the status text.
                if (ok) {
                    Utils.log(1, stream.javaClass.simpleName, "(%x) Stream closed.", System.identityHashCode(stream))
                } else {
                    Utils.log(2, stream.javaClass.simpleName, "(%x) Stream closed with status: %s.",
                        System.identityHashCode(stream), status)
                }
                // The stream must already be started before a server close is handled here.
                Checks.expect("Can't handle server close on non-started stream!", stream.isStarted())
                stream.close(StreamState.Error, status)
            }

            7 -> {
                // Cases 7 and 8 stop reachability monitoring. Each unregister call must receive
                // the same instance that was registered, or the platform call throws
                // IllegalArgumentException.
                val callback = fnArg as ReachabilityCallback
                val manager = (self as NetworkMonitor).connectivityManager as ConnectivityManager
                manager.unregisterNetworkCallback(callback)
            }

            8 -> {
                val receiver = fnArg as ReachabilityReceiver
                val context = (self as NetworkMonitor).context
                context.unregisterReceiver(receiver)
            }

            9 -> {
                val remoteStore = self as RemoteStore
                val next = fnArg as NetworkStatus
                val tracker = remoteStore.stateTracker
                val prev = tracker.state
                // No restart happens for REACHABLE while the tracker matches 2, or for UNREACHABLE
                // while it matches 3. For example, REACHABLE while the tracker does not match 2,
                // with the store active, restarts the streams.
                val transitionToOnline = next == NetworkStatus.REACHABLE && IntEnums.matches(prev, 2)
                val transitionToOffline = next == NetworkStatus.UNREACHABLE && IntEnums.matches(prev, 3)
                if (!transitionToOnline && !transitionToOffline && remoteStore.active) {
                    Utils.log(1, "RemoteStore", "Restarting streams for network reachability change.")
                    // active is cleared before stop() and the tracker is set to 1. Both streams'
                    // backoff is then reset before start() brings them back.
                    remoteStore.active = false
                    remoteStore.stop()
                    tracker.setState(1)
                    remoteStore.primaryStream.resetBackoff()
                    remoteStore.secondaryStream.resetBackoff()
                    remoteStore.start()
                }
            }

            10 -> {
                val taskSource = self as TaskCompletionSource<Any?>
                val block = fnArg as Callable<Any?>
                // A failure is recorded on the task and also rethrown wrapped in RuntimeException,
                // so whatever runs this Runnable sees it too. Case 16 only records it.
                try {
                    taskSource.setResult(block.call())
                } catch (e: Exception) {
                    taskSource.setException(e)
                    throw RuntimeException(e)
                }
            }

            11 -> {
                val inner = self as Runnable
                val wrapper = fnArg as Gate
                // The permit is released in finally, so it is returned even when the wrapped task
                // throws.
                try {
                    inner.run()
                } finally {
                    (wrapper as SemaphoreGate).semaphore.release()
                }
            }

            12 -> {
                val delayed = self as TimedRunner
                // The run time is stored as epoch milliseconds before the task starts, not after
                // it finishes.
                delayed.lastRunTime = Date().time
                (fnArg as Runnable).run()
            }

            13 -> {
                val runner = self as GatedRunner
                fnArg as Runnable
                fnArg.run()
                // The permit is released only after run() returns normally.
                runner.semaphore.release()
            }

            14 -> {
                val installer = self as ProfileInstallerInitializer
                val context = fnArg as Context
                // From API 28 the main-looper handler comes from AsyncHandlers; older versions use
                // a plain Handler.
                val mainHandler =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        AsyncHandlers.create(Looper.getMainLooper())
                    } else {
                        Handler(Looper.getMainLooper())
                    }
                val delay =
                    Random().nextInt(1000) + 5000
                mainHandler.postDelayed(InstallTask(context, 0), delay.toLong())
            }

            15 -> {
                val intent = fnArg as Intent
                (self as IntentHandler).handle(intent)
            }

            16 -> {
                val tsrc = fnArg as TaskCompletionSource<Any?>
                val block = self as Computation
                try {
                    val result = block.compute()
                    tsrc.setResult(result)
                } catch (e: Exception) {
                    // The exception is only set on the task and not rethrown, unlike case 10.
                    tsrc.setException(e)
                }
            }

            17 -> {
                val callback = self as FontCallback
                val typeface = fnArg as Typeface
                callback.onFontLoaded(typeface)
            }

            else -> {
                // Any kind outside 0 to 17 lands here, so an unexpected selector is cast as a
                // reply handler and list.
                val handler = self as ReplyHandler
                val args = fnArg as ArrayList<*>
                handler.reply.send(args)
            }
        }
    }
}
