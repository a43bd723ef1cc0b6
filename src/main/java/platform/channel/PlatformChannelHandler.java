/*
 * Packs many unrelated callback roles into one class. The int kind picks a behaviour, and value
 * holds the state that behaviour works on, so each method casts value to the type it expects and
 * throws ClassCastException if the instance was built for another role. Constructors set kind and
 * value; some create the state themselves, and some register a HandlerAdapter wrapping this object
 * as the handler of a Flutter channel. onMethodCall routes channel calls by kind to platform-view,
 * restoration-data or text-input handling and answers through the given MethodResult. toString
 * also varies by kind, while most of the index methods do nothing or return fixed values.
 */
package platform.channel;

import plugins.ActiveStateHolder;
import plugins.ErrorListener;
import plugins.ResultListener;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.fido.zzp;
import com.google.android.gms.internal.fido.zzs;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import io.flutter.embedding.engine.FlutterJNI;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance only works for the methods whose cast matches what its constructor stored in value.
 * Methods that cast value to a different type throw ClassCastException.
 */
public final class PlatformChannelHandler implements Continuation, metrics.EventCounter, messaging.MethodCallHandler, inject.ValueProvider, indexing.IndexStore, datastore.PreferenceStore, activityresult.ActivityResultHandler, ResultListener, ErrorListener, com.google.android.gms.common.api.internal.RemoteCall , rendering.RendererSurface {
    // Selects which of the combined behaviours this instance provides.
    public final int kind;
    /**
     * Holds role-specific state. For example, kind 16 holds an AtomicLong, kind 13 a
     * CollectionParentIndex, kind 19 a String[] of alternating keys and values, and kind 26 a
     * main-looper Handler.
     */
    public Object value;

    /**
     * Kind 20 keeps the credential options so that accept() can pass them to the service.
     */
    public PlatformChannelHandler (fidoclient.FidoClientTag tag, fidomodel.CredentialOptions options) {
        kind = 20;
        value = options;
    }

    /**
     * Accepts the code points of '0' to '9', '#' and '*'. For example, 53 ('5') and 35 ('#')
     * return true, while 65 ('A') returns false.
     */
    public static boolean isDtmfKey(int code) {
        return ('0' <= code && code <= '9') || code == '#' || code == '*';
    }

    @Override
    public final void createTargetIndexes(query.QueryTarget target) {
    }

    /**
     * Expects o to be the connected zzp client and o1 the TaskCompletionSource of the pending
     * call. The callback is built around that source and is passed to zzc together with the
     * options stored by the kind-20 constructor.
     */
    @Override
    public final void accept(Object o, Object o1) {
        zzp client = (zzp) o;
        TaskCompletionSource source = (TaskCompletionSource) o1;
        fidoclient.FidoResultCallback callback = new fidoclient.FidoResultCallback(source);
        zzs service = (zzs) client.getService();
        fidomodel.CredentialOptions options = (fidomodel.CredentialOptions) value;
        service.zzc(callback, options);
    }

    /**
     * Looks up the parent set stored for collection id s and returns a new ArrayList built from
     * it, so the caller gets its own list. An id with no entry gives the shared immutable
     * Collections.EMPTY_LIST.
     */
    @Override
    public List getCollectionParents(String s) {
        indexing.CollectionParentIndex parentIndex = (indexing.CollectionParentIndex) value;
        HashSet hashSet = (HashSet) parentIndex.index.get(s);
        if (hashSet != null) {
            return new ArrayList(hashSet);
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Registers the display listener on the current renderer and does nothing when no renderer is
     * attached. attachToRenderer calls this after it swaps renderers.
     */
    @Override
    public final void resume() {
        rendering.SurfaceViewState state = (rendering.SurfaceViewState) value;
        io.flutter.embedding.engine.renderer.FlutterRenderer renderer = state.renderer;
        if (renderer != null) {
            renderer.addIsDisplayingFlutterUiListener(state.displayListener);
        }
    }

    /**
     * Kind 16 stores an AtomicLong, so concurrent calls each add exactly one without a lock.
     */
    @Override
    public final void increment() {
        AtomicLong counter = (AtomicLong) value;
        counter.getAndAdd(1L);
    }

    /**
     * Reports IndexPosition.NONE for every collection group and, in the next method, for every
     * target.
     */
    @Override
    public indexmodel.IndexPosition getMinOffsetForCollectionGroup(String s) {
        return indexmodel.IndexPosition.NONE;
    }

    @Override
    public indexmodel.IndexPosition getMinOffsetForTarget(query.QueryTarget target) {
        return indexmodel.IndexPosition.NONE;
    }

    @Override
    public final void pause() {
    }

    /**
     * Builds a new EventSchemaHelper on every call and caches nothing. It uses the Context held by
     * the DelegateHolder in value, the current SCHEMA_VERSION and a fixed name string.
     */
    @Override
    public Object get() {
        holders.DelegateHolder holder = ((holders.DelegateHolder) value);
        Context context = (Context) holder.delegate;
        int version = eventstore.EventSchemaHelper.SCHEMA_VERSION;
        eventstore.EventSchemaHelper helper = new eventstore.EventSchemaHelper(version, context, "com.google.android.datatransport.events");
        return helper;
    }

    /**
     * Turns a permission map into the two parallel arrays that onRequestPermissionsResult expects:
     * names from keySet and, from values in the same iteration order, 0 for granted and -1 for
     * denied. For example, {CAMERA=true, MIC=false} gives [CAMERA, MIC] and [0, -1].
     */
    @Override
    public final void onActivityResult(Object o) {
        Map map = (Map) o;
        String[] ss = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] array = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++)
            array[i] = ((Boolean) arrayList.get(i)) ? 0 : -1;
        fragments.FragmentHost host = (fragments.FragmentHost) value;
        // pollFirst removes the oldest pending launch record, so each result consumes one request.
        // An empty queue returns null, and the result is dropped with a warning.
        fragments.LaunchedFragmentInfo info = (fragments.LaunchedFragmentInfo) host.launchedFragments.pollFirst();
        if (info == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        fragmentstore.FragmentRegistry store = host.fragmentStore;
        String who = info.who;
        // The fragment that asked gets the results with its request code; an unknown one is only
        // logged.
        android.app.Fragment fragment = store.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
        } else {
            fragment.onRequestPermissionsResult(info.requestCode, ss, array);
        }
    }

    @Override
    public void updateCollectionGroup(String s, indexmodel.IndexPosition position) {
    }

    /**
     * Returns type 1 for every target, whatever it contains.
     */
    @Override
    public int getIndexType(query.QueryTarget target) {
        return 1;
    }

    @Override
    public void addFieldIndex(indexmodel.FieldIndexSpec fieldIndex) {
    }

    /**
     * Kind 5 handles platform-view calls and kind 6 handles restoration data; every other kind
     * handles text input. Each branch first casts value to its own bridge or state type.
     */
    @Override
    public void onMethodCall(messaging.MethodCall call, channels.MethodResult result) {
        switch (kind) {
            case 5:
                PlatformViewsBridge bridge = (PlatformViewsBridge) value;
                holders.DelegateHolder holder = bridge.handler;

                // With no handler on the bridge, the call is ignored and no reply is sent at all.
                if (holder == null) {
                    break;
                }

                Object argument = call.arguments;
                switch (call.method) {
                    case "create": {
                        Map<String, Object> args = (Map<String, Object>) argument;
                        if (args.containsKey("params")) {
                            ByteBuffer.wrap((byte[]) args.get("params"));
                        }
                        try {
                            int id = (int) args.get("id");
                            String viewType = (String) args.get("viewType");
                            int direction = (int) args.get("direction");
                            // A viewType with no registered factory throws IllegalStateException,
                            // which the catch below turns into an error reply carrying the stack
                            // trace.
                            if (((io.flutter.plugin.platform.PlatformViewsController2) holder.delegate).registry.viewFactories.get(viewType) == null) {
                                throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
                            }
                            throw new ClassCastException();
                        } catch (IllegalStateException exception) {
                            result.error(
                              null, "error", Log.getStackTraceString(exception));
                        }
                        break;
                    }
                    // The list must hold at least 16 positional entries. Entries 3 to 15 are only
                    // read or cast, so a short list or a wrongly typed entry throws before any
                    // view is looked up.
                    case "touch": {
                        List<Object> args = (List<Object>) argument;
                        int id = (int) args.get(0);
                        Number sizeX = (Number) args.get(1);
                        Number sizeY = (Number) args.get(2);
                        ((Integer) args.get(3)).getClass();
                        ((Integer) args.get(4)).getClass();
                        args.get(5);
                        args.get(6);
                        ((Integer) args.get(7)).getClass();
                        ((Integer) args.get(8)).getClass();
                        ((Double) args.get(9)).getClass();
                        ((Double) args.get(10)).getClass();
                        ((Integer) args.get(11)).getClass();
                        ((Integer) args.get(12)).getClass();
                        ((Integer) args.get(13)).getClass();
                        ((Integer) args.get(14)).getClass();
                        ((Number) args.get(15)).longValue();
                        try {
                            io.flutter.plugin.platform.PlatformViewsController2 controller = (io.flutter.plugin.platform.PlatformViewsController2) holder.delegate;
                            float density = controller.context.getResources().getDisplayMetrics().density;
                            if (controller.platformViews.get(id) != null) {
                                throw new ClassCastException();
                            }
                            // An id with no view is only logged, and the call still gets a success
                            // reply rather than an error.
                            Log.e("PlatformViewsController2",
                                    "Sending touch to an unknown view with id: " + id);
                            result.success(null);
                        } catch (IllegalStateException exception) {
                            result.error(
                              null, "error", Log.getStackTraceString(exception));
                        }
                        break;
                    }
                    // setDirection and clearFocus treat ids the same way as touch: an unknown id
                    // is logged and answered with success(null).
                    case "setDirection": {
                        Map<String, Object> args = (Map<String, Object>) argument;
                        int id = (int) args.get("id");
                        int direction = (int) args.get("direction");
                        try {
                            if (((io.flutter.plugin.platform.PlatformViewsController2) holder.delegate).platformViews.get(id) != null) {
                                throw new ClassCastException();
                            }
                            Log.e("PlatformViewsController2",
                                    "Setting direction to an unknown view with id: " + id);
                            result.success(null);
                        } catch (IllegalStateException exception) {
                            result.error(
                              null, "error", Log.getStackTraceString(exception));
                        }
                        break;
                    }

                    case "clearFocus": {
                        int id = (int) argument;
                        try {
                            if (((io.flutter.plugin.platform.PlatformViewsController2) holder.delegate).platformViews.get(id) != null) {
                                throw new ClassCastException();
                            }
                            Log.e("PlatformViewsController2",
                                    "Clearing focus on an unknown view with id: " + id);
                            result.success(null);
                        } catch (IllegalStateException exception) {
                            result.error(
                              null, "error", Log.getStackTraceString(exception));
                        }
                        break;
                    }

                    // Removal goes through the DelegateHolder. An IllegalStateException from it
                    // becomes an error reply with the stack trace; otherwise the reply is
                    // success(null).
                    case "dispose": {
                        int id = (int) ((Map<String, Object>) argument).get("id");
                        try {
                            holder.disposeView(id);
                            result.success(null);
                        } catch (IllegalStateException exception) {
                            result.error(
                              null, "error", Log.getStackTraceString(exception));
                        }
                        break;
                    }
                    case "isSurfaceControlEnabled": {
                        boolean enabled = false;
                        // If flutterJNI is null, the reply is false instead of failing.
                        FlutterJNI jni = ((io.flutter.plugin.platform.PlatformViewsController2) holder.delegate).flutterJNI;
                        if (jni != null) {
                            enabled = jni.IsSurfaceControlEnabled();
                        }
                        result.success(enabled);
                        break;
                    }

                    default:
                        result.notImplemented();
                        break;
                }

                break;
            case 6:
                // getClass forces a NullPointerException for a call with no method name, before
                // any string comparison.
                String methodName = call.method;
                methodName.getClass();
                channels.RestorationState state = (channels.RestorationState) value;
                // For get, the data is marked as requested. If the data has not been provided yet
                // and the state waits for it, the result is stored in pendingResult and no reply
                // is sent here. Otherwise the stored bytes are answered at once.
                if (!methodName.equals("get")) {
                    if (!methodName.equals("put")) {
                        result.notImplemented();
                    } else {
                        Object arguments = call.arguments;
                        // put replaces the stored bytes with the argument as given, which may be
                        // null. It does not change dataProvided or answer any pending get.
                        state.data = (byte[]) arguments;
                        result.success(null);
                    }
                } else {
                    state.dataRequested = true;
                    if (!state.dataProvided && state.waitForData) {
                        state.pendingResult = result;
                    } else {
                        result.success(channels.RestorationState.packageData(state.data));
                    }
                }
                break;
            default:
                textinput.TextInputBridge textBridge = (textinput.TextInputBridge) value;
                holders.DelegateHolder inputHolder = textBridge.handler;

                // As in kind 5, a text-input bridge without a handler leaves the call unanswered.
                if (inputHolder == null) {
                    break;
                }

                String inputMethod = call.method;
                inputMethod.getClass();
                Object inputArgument = call.arguments;
                switch (inputMethod) {
                    case "TextInput.setEditingState":
                        // A malformed editing-state object is reported with the JSONException
                        // message rather than a stack trace. The same applies to every JSON-based
                        // text-input call below.
                        try {
                            JSONObject editingState = (JSONObject) inputArgument;
                            inputHolder.setEditingState(channels.EditingState.fromJson(editingState));
                            result.success(null);
                        } catch (JSONException ex) {
                            result.error(
                              null, "error", ex.getMessage());
                        }
                        break;

                    case "TextInput.setEditableSizeAndTransform":
                        try {
                            JSONObject editableSizeAndTransform = (JSONObject) inputArgument;
                            // width, height and a transform array of at least 16 numbers are
                            // required. A shorter array makes getDouble throw JSONException, which
                            // is answered as an error before the holder is called.
                            double width = editableSizeAndTransform.getDouble("width");
                            double height = editableSizeAndTransform.getDouble("height");
                            JSONArray textTransform = editableSizeAndTransform.getJSONArray("transform");
                            double[] transform = new double[16];
                            for (int i = 0; i < 16; i++) {
                                transform[i] = textTransform.getDouble(i);
                            }
                            inputHolder.setEditableSizeAndTransform(width, height, transform);
                            result.success(null);
                        } catch (JSONException ex) {
                            result.error(
                              null, "error", ex.getMessage());
                        }
                        break;
                    // When the target type is not 3, the plugin stops listening to the editable,
                    // drops its configuration and autofill state, resets the target to type 1 with
                    // id 0 and clears lastClientRect. Type 3 skips all of this but still replies
                    // success.
                    case "TextInput.clearClient": {
                        io.flutter.plugin.editing.TextInputPlugin plugin = (io.flutter.plugin.editing.TextInputPlugin) inputHolder.delegate;
                        if (plugin.inputTarget.type != 3) {
                            plugin.editable.removeEditingStateListener(plugin);
                            plugin.notifyViewExited();
                            plugin.configuration = null;
                            plugin.updateAutofillConfiguration(null);
                            plugin.inputTarget = new compat.InputTarget(1, 0);
                            plugin.lastClientRect = null;
                            Field cachedField = compat.ViewCompatFields.cachedField;
                            View view = plugin.view;
                            compat.WindowInsetsState insets = compat.ViewInsets.getRootWindowInsets(view);

                            // restartInput runs only when root window insets are available and
                            // insets.impl.isVisible(8) is false; null insets skip the restart.
                            if (insets != null && !insets.impl.isVisible(8)) {
                                plugin.inputMethodManager.restartInput(view);
                            }
                        }
                        result.success(null);
                        break;
                    }
                    // args is [clientId, configuration]. A missing entry, or a configuration that
                    // fromJson cannot read, becomes an error reply.
                    case "TextInput.setClient":
                        try {
                            JSONArray args = (JSONArray) inputArgument;
                            int clientId = args.getInt(0);
                            JSONObject configuration = args.getJSONObject(1);
                            inputHolder.setClient(clientId, channels.InputConfiguration.fromJson(configuration));
                            result.success(null);
                        } catch (JSONException ex) {
                            result.error(
                              null, "error", ex.getMessage());
                        }
                        break;
                    // getString requires both keys. An empty data string sends a null Bundle, and
                    // a non-empty one travels in a Bundle under the key data.
                    case "TextInput.sendAppPrivateCommand":
                        try {
                            JSONObject args = (JSONObject) inputArgument;
                            String action = args.getString("action");
                            String data = args.getString("data");
                            Bundle bundle = null;
                            if (data != null && !data.isEmpty()) {
                                bundle = new Bundle();
                                bundle.putString("data", data);
                            }
                            io.flutter.plugin.editing.TextInputPlugin plugin = (io.flutter.plugin.editing.TextInputPlugin) inputHolder.delegate;
                            InputMethodManager inputMethodManager = plugin.inputMethodManager;
                            inputMethodManager.sendAppPrivateCommand(plugin.view, action, bundle);
                            result.success(null);
                        } catch (JSONException ex) {
                            result.error(
                              null, "error", ex.getMessage());
                        }
                        break;
                    // Below API level O, or with no AutofillManager, the flag is ignored and the
                    // call still succeeds. Otherwise true commits the autofill session and false
                    // cancels it.
                    case "TextInput.finishAutofillContext": {
                        boolean shouldSave = (boolean) inputArgument;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AutofillManager autofillManager = ((io.flutter.plugin.editing.TextInputPlugin) inputHolder.delegate).autofillManager;
                            if (autofillManager != null) {
                                if (shouldSave) {
                                    autofillManager.commit();
                                } else {
                                    autofillManager.cancel();
                                }
                            }
                        }
                        result.success(null);
                        break;
                    }
                    // Autofill is requested only on O and later, and only with both an
                    // AutofillManager and an autofill configuration. The virtual view id passed to
                    // notifyViewEntered is the hashCode of the configuration's unique identifier.
                    case "TextInput.requestAutofill": {
                        int sdkInt = Build.VERSION.SDK_INT;
                        io.flutter.plugin.editing.TextInputPlugin plugin = (io.flutter.plugin.editing.TextInputPlugin) inputHolder.delegate;
                        if (sdkInt >= Build.VERSION_CODES.O) {
                            if (plugin.autofillManager != null && plugin.autofillConfiguration != null) {
                                String uniqueIdentifier = plugin.configuration.autofill.uniqueIdentifier;
                                int[] location = new int[2];
                                View view = plugin.view;
                                view.getLocationOnScreen(location);
                                // lastClientRect is relative to the view, so it is shifted to screen
                                // space. For example, (10,20,110,60) with the view at (0,200) gives
                                // (10,220,110,260).
                                Rect rect = new Rect(plugin.lastClientRect);
                                rect.offset(location[0], location[1]);
                                plugin.autofillManager.notifyViewEntered(view, uniqueIdentifier.hashCode(), rect);
                            }
                        }
                        result.success(null);
                        break;
                    }
                    case "TextInput.setPlatformViewClient":
                        try {
                            JSONObject args = (JSONObject) inputArgument;
                            // platformViewId is required. usesVirtualDisplay defaults to false, so
                            // a message without the flag takes the type 4 branch.
                            int platformViewId = args.getInt("platformViewId");
                            boolean usesVirtualDisplay =
                              args.optBoolean("usesVirtualDisplay", false);
                            io.flutter.plugin.editing.TextInputPlugin plugin = (io.flutter.plugin.editing.TextInputPlugin) inputHolder.delegate;
                            // The virtual-display path refocuses the host view and restarts input.
                            // The other path only switches the target to type 4 and clears
                            // lastInputConnection.
                            if (usesVirtualDisplay) {
                                View view = plugin.view;
                                view.requestFocus();
                                plugin.inputTarget = new compat.InputTarget(3, platformViewId);
                                plugin.inputMethodManager.restartInput(view);
                                plugin.restartInputPending = false;
                            } else {
                                plugin.inputTarget = new compat.InputTarget(4, platformViewId);
                                plugin.lastInputConnection = null;
                            }
                            result.success(null);
                        } catch (JSONException ex) {
                            result.error(
                              null, "error", ex.getMessage());
                        }
                        break;
                    // A configuration whose inputType.type is 11 hides the keyboard instead of
                    // showing it. A null configuration takes the show branch, which focuses the
                    // view first.
                    case "TextInput.show": {
                        io.flutter.plugin.editing.TextInputPlugin plugin = (io.flutter.plugin.editing.TextInputPlugin) inputHolder.delegate;
                        View view = plugin.view;
                        channels.InputConfiguration configuration = plugin.configuration;
                        InputMethodManager inputMethodManager = plugin.inputMethodManager;
                        if (configuration != null && configuration.inputType.type == 11) {
                            plugin.notifyViewExited();
                            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        } else {
                            view.requestFocus();
                            inputMethodManager.showSoftInput(view, 0);
                        }
                        result.success(null);
                        break;
                    }
                    case "TextInput.hide": {
                        io.flutter.plugin.editing.TextInputPlugin plugin = (io.flutter.plugin.editing.TextInputPlugin) inputHolder.delegate;
                        // Type 4 only calls notifyViewExited() and does not hide the soft
                        // keyboard; every other type also hides it.
                        if(plugin.inputTarget.type == 4) {
                            plugin.notifyViewExited();
                        } else {
                            plugin.notifyViewExited();
                            IBinder windowToken = plugin.view.getApplicationWindowToken();
                            plugin.inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                        }
                        result.success(null);
                        break;
                    }
                    default:
                        result.notImplemented();
                        break;
                }

                break;
        }
    }

    /**
     * Adds to the same CollectionParentIndex that the kind-13 constructor created and that
     * getCollectionParents reads.
     */
    @Override
    public void addToCollectionParentIndex(indexmodel.DocumentPath path) {
        indexing.CollectionParentIndex parentIndex = (indexing.CollectionParentIndex) value;
        parentIndex.add(path);
    }

    /**
     * Makes the view fully transparent, removes the display listener and drops the renderer
     * reference. After this, resume() does nothing until attachToRenderer supplies a renderer
     * again.
     */
    @Override
    public final void detachFromRenderer() {
        rendering.SurfaceViewState state = (rendering.SurfaceViewState) value;
        View view = state.view;
        view.setAlpha(0.0F);
        io.flutter.embedding.engine.renderer.FlutterRenderer renderer = state.renderer;
        if (renderer != null) {
            renderer.removeIsDisplayingFlutterUiListener(state.displayListener);
        }

        state.renderer = null;
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public List getDocumentsMatchingTarget(query.QueryTarget target) {
        return null;
    }

    /**
     * The Void result carries nothing. The reply callback receives a ResultBox holding
     * UnitValue.INSTANCE to report completion.
     */
    @Override
    public final void onResult(Object o) {
        Void ignored = (Void)o;
        pigeonapi.ReplyCallback callback = (pigeonapi.ReplyCallback) value;
        results.UnitValue unit = results.UnitValue.INSTANCE;
        results.ResultBox result = new results.ResultBox(unit);
        callback.invoke(result);
    }

    @Override
    public void deleteFieldIndex(indexmodel.FieldIndexSpec fieldIndex) {
    }

    @Override
    public Collection getFieldIndexes() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Wraps the failure in a ChannelError with the label "Clear Failed" and the exception's
     * message, then sends it through replyError on the stored callback.
     */
    @Override
    public final void onError(Object o) {
        errors.ClearException error = (errors.ClearException)o;
        pigeonapi.ChannelError channelError = new pigeonapi.ChannelError("Clear Failed", error.getMessage());
        pigeonapi.ReplyCallback callback = (pigeonapi.ReplyCallback) value;
        util.CommonHelpers.replyError(callback, channelError);
    }

    @Override
    public final void attachToRenderer(io.flutter.embedding.engine.renderer.FlutterRenderer newRenderer) {
        rendering.SurfaceViewState state = (rendering.SurfaceViewState) value;
        io.flutter.embedding.engine.renderer.FlutterRenderer renderer = state.renderer;
        // The listener leaves the old renderer and joins the new one.
        if (renderer != null) {
            renderer.removeIsDisplayingFlutterUiListener(state.displayListener);
        }
        state.renderer = newRenderer;
        // resume() then registers the listener on newRenderer. A null newRenderer leaves the
        // listener attached to no renderer.
        resume();
    }

    @Override
    public final void start() {
    }

    /**
     * Reads delegate to the wrapped PreferenceStore held in value.
     */
    @Override
    public flow.ValueFlow getData() {
        datastore.PreferenceStore store = (datastore.PreferenceStore) value;
        return store.getData();
    }

    /**
     * Runs after a token task finishes. It takes the token from the task's result, gets the
     * FirebaseAuth instance of the app named in the stored user, and starts the backend call with
     * that token. A tenant id, if the auth instance has one, is carried in a new ActionSettings;
     * otherwise settings stays null.
     */
    @Override
    public Object then(Task task) {
        // getResult throws if the task failed, so a failed token fetch never reaches the backend
        // call.
        TokenResult tokenResult = (TokenResult) task.getResult();

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(firebaseapp.AppLookup.getApp(((authmodel.AuthUserImpl) value).appName));

        String token = tokenResult.token;
        // checkNotEmpty rejects a null or empty token before any settings are built.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(token);
        // getClass forces a NullPointerException if no FirebaseAuth instance came back.
        firebaseAuth.getClass();
        com.google.android.gms.common.internal.Preconditions.checkNotNull(token);
        String tenantId = firebaseAuth.getTenantId();

        ActionSettings settings = null;
        if (tenantId != null) {
            settings = new ActionSettings(new ActionSettingsBuilder());
            settings.tenantId = tenantId;
        }

        return firebaseAuth.backend.zza(firebaseAuth.getApp(), settings, token);
    }

    /**
     * Kind 1 wraps its string in angle brackets, so "abc" prints as "<abc>". Kind 19 prints one
     * "key: value" line per pair, and any other kind uses Object.toString.
     */
    @Override
    public final String toString() {
        final int currentKind = this.kind;

        switch (currentKind) {
            case 1:
                String str = (String) this.value;
                return "<" + str + ">";
            case 19:
                StringBuilder builder = new StringBuilder();
                String[] pairs = (String[]) this.value;

                // Integer division drops a trailing unpaired entry. For example, ["a","1","b"]
                // gives a pairCount of 1 and prints only "a: 1" followed by a newline.
                int pairCount = pairs.length / 2;

                int index = 0;
                while (index < pairCount) {
                    int keyIndex = index * 2;
                    String pairValue = null;
                    builder.append(keyIndex >= 0 && keyIndex < pairs.length ? pairs[keyIndex] : null);
                    builder.append(": ");
                    int valueIndex = keyIndex + 1;
                    if (valueIndex < 0 || valueIndex >= pairs.length) {
                        pairValue = null;
                    } else {
                        pairValue = pairs[valueIndex];
                    }

                    builder.append(pairValue);
                    builder.append(
                      "\n");
                    index = index + 1;
                }

                return builder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public String getNextCollectionGroupToUpdate() {
        return null;
    }

    @Override
    public final void updateIndexEntries(sortedmaps.SortedEntryMap documents) {
    }

    /**
     * The transform function is wrapped in an UpdateTransform, and the continuation is passed
     * through unchanged to the wrapped store.
     */
    @Override
    public Object updateData(functions.SuspendFunction transformFunction, coroutines.CoroutineContinuation continuation) {
        datastore.PreferenceStore store = (datastore.PreferenceStore) value;
        prefs.UpdateTransform transform = new prefs.UpdateTransform(transformFunction, null);
        return store.updateData(transform, continuation);
    }

    /**
     * Forwards the new flag, together with the holder's key, to its stateListener; value must be
     * an ActiveStateHolder.
     */
    public void setActive(boolean v) {
        ActiveStateHolder item = ((ActiveStateHolder) this.value);
        item.stateListener.onActiveChanged(item.key, v);
    }

    /**
     * The caller supplies both arguments, so it must choose a value of the type that the methods
     * for that kind cast to.
     */
    public PlatformChannelHandler (Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 11 rejects a null activity here instead of failing on later use.
     */
    public PlatformChannelHandler (SignInHubActivity activity) {
        kind = 11;
        Objects.requireNonNull(activity);
        value = activity;
    }

    /**
     * Kind 7 attaches a kind-8 HandlerAdapter to flutter/sensitivecontent, and every other kind
     * attaches a kind-5 adapter to flutter/mousecursor. Both channels use the standard codec, and
     * value is left null.
     */
    public PlatformChannelHandler(engine.EngineMessenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                handlers.HandlerAdapter adapter = new handlers.HandlerAdapter(this, 8);
                compat.ChannelWrapper channel = new compat.ChannelWrapper(messenger, "flutter/sensitivecontent", messaging.StandardCodec.INSTANCE);
                channel.setHandler(adapter);
                break;
            default:
                adapter = new handlers.HandlerAdapter(this, 5);
                channel = new compat.ChannelWrapper(messenger, "flutter/mousecursor", messaging.StandardCodec.INSTANCE);
                channel.setHandler(adapter);
                break;
        }
    }

    /**
     * Creates a new container for the kinds that need one. Kind 24 leaves value null, and kind 0
     * or any kind not listed gets an AtomicInteger starting at 0.
     */
    public PlatformChannelHandler(int kind) {
        this.kind = kind;

        switch (kind) {
            case 16:
                this.value = new AtomicLong();
                break;

            case 13:
                this.value = new indexing.CollectionParentIndex(0);
                break;

            case 22:
                this.value = new HashMap<>();
                break;

            case 24:
                break;

            case 26:
                Looper looper = Looper.getMainLooper();

                // From API 28, the main-looper Handler is created async, so its messages are not
                // held back by synchronization barriers. Older levels get a plain Handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    this.value = Handler.createAsync(looper);
                    break;
                }

                this.value = new Handler(looper);
                break;

            case 0:
            default:
                this.value = new AtomicInteger(0);
                break;
        }
    }

    /**
     * Copies the adapter's items into a String[] that toString, for kind 19, reads as alternating
     * keys and values.
     */
    public PlatformChannelHandler(handlers.HandlerAdapter adapter) {
        kind = 19;
        ArrayList items = (ArrayList) adapter.items;
        value = (String[]) items.toArray(new String[items.size()]);
    }

    /**
     * Kind 3 keeps a JSON-codec channel on flutter/keyevent; this constructor sets no handler on
     * it.
     */
    public PlatformChannelHandler(messaging.BinaryMessenger messenger) {
        kind = 3;
        value = new compat.ChannelWrapper(messenger, "flutter/keyevent", messaging.JsonCodec.INSTANCE);
    }
}
