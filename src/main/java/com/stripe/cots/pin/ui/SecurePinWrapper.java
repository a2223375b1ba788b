/*
 * Collects PIN entry through a native getPin call, after reflection turns a keyboard handle and a
 * layout object into plain numbers. Both public entry points pack their arguments into an Object
 * array and go through the static Billing dispatcher. Its three selector ints choose between the
 * native path and applyDefaults. applyDefaults replaces the arguments flagged in a bit mask,
 * building some of them reflectively from the stored Context and random source, then calls Billing
 * again with the native-path selectors. Reflected Method objects are cached in Billing.comes by
 * integer key, and a failure is rethrown as its underlying cause when it has one.
 */
package com.stripe.cots.pin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.e.Billing;
import com.stripe.cots.pin.LoggableFromNative;
import com.stripe.cots.pin.SecurePinException;
import com.stripe.cots.pin.ZKeyBoxException;
import com.whitecryption.securepin.SecurePinAssets;

import java.lang.reflect.Method;
import java.security.SecureRandom;

import kotlin.jvm.functions.Function0;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

public final class SecurePinWrapper extends LoggableFromNative {
    /**
     * Two static ints that each call rewrites as (value + constant) % 128 and that steer branches
     * in applyDefaults; nothing in this class passes them to getPin. Starting from seed 1, the
     * native path sets the counter to (1 + 111) % 128 = 112 and then the seed to (112 + 79) % 128
     * = 63.
     */
    private static int obfuscationCounter;
    private static int obfuscationSeed = 1;
    /**
     * Read only by applyDefaults, as the argument to the reflective lookups that rebuild the
     * keyboard handle and the aztec mode.
     */
    private final Context context;
    /**
     * Invoked once per applyDefaults call that has bit 0x200 set, so each rebuilt layout gets the
     * SecureRandom the supplier returns at that moment.
     */
    private final Function0<SecureRandom> randomSource;

    /**
     * Dispatches either to the native PIN entry or to the default-argument handler,
     * depending on the selector values.
     */
    public static Object Billing(Object[] args, int selectorA, int selectorB, int selectorC) {
        try {
            int notA = ~selectorA;
            int notB = ~selectorB;
            int neither = ~(notA | notB);
            Object pin;
            // Since neither is a & b, the sum reduces to -445(a + b) plus 446 times bitwise terms.
            // For Dashboard$58902207's pair, a + b is 0 and the total is not 1, so the native path
            // runs. For Connect$685966fd's pair, a + b is 1, the total is exactly 1, and the call
            // goes to applyDefaults. Small worked case a = 1, b = -1: (c | 1) + (~c & ~1) + 1 = 0,
            // so the total is 0 whatever c is.
            if (selectorA * -445 + selectorB * -445 + (~(~selectorC | notB) | neither) * 446
                    + (~(selectorA | notB | selectorC) | ~(selectorB | notA)) * 446 + neither * 446 != 1) {
                // The native path expects exactly 11 entries in the order the public methods build
                // them. A wrong type here throws ClassCastException, which the outer catch
                // rethrows unchanged.
                SecurePinWrapper wrapper = (SecurePinWrapper) args[0];
                String displayText = (String) args[1];
                String dialogText = (String) args[2];
                boolean autoConfirm = (Boolean) args[3];
                byte[] aztecCode = (byte[]) args[4];
                Object keyboardHandle = args[5];
                String soundsId = (String) args[6];
                String keyboardId = (String) args[7];
                // timeout and aztecMode accept any Number and are narrowed with intValue, so a
                // Long or Short works as well as an Integer.
                int timeout = ((Number) args[8]).intValue();
                int aztecMode = ((Number) args[9]).intValue();
                Object layoutInfo = args[10];
                int seed = obfuscationSeed;
                // (x & y) + (x | y) equals x + y, so this is just seed + 111.
                int next = (seed & 0x6f) + (seed | 0x6f);
                obfuscationCounter = next % 128;
                Throwable failure;
                // Each reflective step that throws stores the throwable and leaves this block,
                // skipping getPin and landing in the rethrow code after it.
                reflection: {
                    int handleId;
                    try {
                        // Each method is resolved once per key. The first call builds the Class
                        // with Billing.Connect, looks up the no-argument method by name and stores
                        // it; later calls reuse the cached Method. Platform calls on fixed inputs,
                        // such as Color.alpha(0) and getCapsMode on an empty string, add zero to
                        // the lookup values.
                        Object method = Billing.comes.get(1483976979);
                        if (method == null) {
                            int classId = Color.alpha(0) + 22198;
                            int classLength = TextUtils.getCapsMode("", 0, 0) + 54;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class) Billing.Connect(classId, classLength,
                                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)))
                                    .getMethod("Build", null);
                            Billing.comes.put(1483976979, method);
                        }
                        // The keyboard handle's no-argument Build method yields the int handle id
                        // that getPin takes as its first argument.
                        handleId = (Integer) ((Method) method).invoke(keyboardHandle, null);
                    } catch (Throwable e) {
                        failure = e;
                        break reflection;
                    }
                    // getPin receives the layout as two int bounds (from As, then Connect) and two
                    // float ratios (from Build, then Billing), all read from layoutInfo in that
                    // order.
                    int[] bounds = new int[2];
                    int firstBound;
                    try {
                        Object method = Billing.comes.get(371717683);
                        if (method == null) {
                            method = ((Class) Billing.Connect(22076 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    35 - (byte) KeyEvent.getModifierMetaStateMask(),
                                    (char) ((android.os.Process.myPid() >> 22) + 9790))).getMethod("As", null);
                            Billing.comes.put(371717683, method);
                        }
                        firstBound = (Integer) ((Method) method).invoke(layoutInfo, null);
                    } catch (Throwable e) {
                        failure = e;
                        break reflection;
                    }
                    bounds[0] = firstBound;
                    int secondBound;
                    try {
                        Object method = Billing.comes.get(1648617997);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            method = ((Class) Billing.Connect((zoomControlsTimeout < 0L ? -1
                                    : zoomControlsTimeout == 0L ? 0 : 1) + 22075,
                                    36 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                    (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 9790)))
                                    .getMethod("Connect", null);
                            Billing.comes.put(1648617997, method);
                        }
                        secondBound = (Integer) ((Method) method).invoke(layoutInfo, null);
                    } catch (Throwable e) {
                        failure = e;
                        break reflection;
                    }
                    bounds[1] = secondBound;
                    float[] ratios = new float[2];
                    float firstRatio;
                    try {
                        Object method = Billing.comes.get(-1920924975);
                        if (method == null) {
                            method = ((Class) Billing.Connect(KeyEvent.normalizeMetaState(0) + 22076,
                                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 36,
                                    (char) (9790 - View.MeasureSpec.getSize(0)))).getMethod("Build", null);
                            Billing.comes.put(-1920924975, method);
                        }
                        firstRatio = (Float) ((Method) method).invoke(layoutInfo, null);
                    } catch (Throwable e) {
                        failure = e;
                        break reflection;
                    }
                    ratios[0] = firstRatio;
                    float secondRatio;
                    try {
                        Object method = Billing.comes.get(-239111330);
                        if (method == null) {
                            method = ((Class) Billing.Connect((android.os.Process.myTid() >> 22) + 22076,
                                    35 - TextUtils.lastIndexOf("", '0', 0, 0),
                                    (char) (9790 - View.MeasureSpec.getSize(0)))).getMethod("Billing", null);
                            Billing.comes.put(-239111330, method);
                        }
                        secondRatio = (Float) ((Method) method).invoke(layoutInfo, null);
                    } catch (Throwable e) {
                        failure = e;
                        break reflection;
                    }
                    ratios[1] = secondRatio;
                    // The argument order differs from the array: keyboardId comes before the two
                    // texts, and the timeout precedes autoConfirm.
                    pin = wrapper.getPin(handleId, keyboardId, displayText, dialogText, soundsId, timeout,
                            autoConfirm, aztecCode, aztecMode, bounds, ratios);
                    int counterAfter = obfuscationCounter;
                    int tail = (counterAfter & 0x4f) + (counterAfter | 0x4f);
                    obfuscationSeed = tail % 128;
                    return pin;
                }
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException, so the cause is rethrown to surface
                // SecurePinException or ZKeyBoxException unwrapped. A failure with no cause, such
                // as a missing method, is rethrown itself.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Reached only when the selector sum is 1. args then has 13 entries, the last two
            // being the defaults mask and a marker.
            pin = applyDefaults(args);
            return pin;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keeps the compiler satisfied while checked
            // exceptions pass through without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public SecurePinWrapper(Context context, Function0<? extends SecureRandom> randomSource) {
        this.context = context;
        // The unchecked cast holds for reading, because invoke only hands out values and any
        // SecureRandom subtype is a SecureRandom.
        this.randomSource = (Function0<SecureRandom>) randomSource;
        // Construction therefore needs a Context whose getApplicationContext returns a usable
        // application context.
        SecurePinAssets.enable(context.getApplicationContext());
    }

    /**
     * Fills in the arguments flagged in the mask with their defaults and forwards to the native path.
     */
    private static Object applyDefaults(Object[] args) {
        try {
            SecurePinWrapper wrapper = (SecurePinWrapper) args[0];
            String displayText = (String) args[1];
            String dialogText = (String) args[2];
            boolean autoConfirm = (Boolean) args[3];
            byte[] aztecCode = (byte[]) args[4];
            Object keyboardHandle = args[5];
            String soundsId = (String) args[6];
            String keyboardId = (String) args[7];
            int timeout = ((Number) args[8]).intValue();
            int aztecMode = ((Number) args[9]).intValue();
            Object layoutInfo = args[10];
            // Bit n of defaultsMask marks the (n+1)th argument after the wrapper for rebuilding.
            // Only bits 0x10 through 0x200 are tested, so displayText, dialogText, autoConfirm and
            // aztecCode always pass through as given.
            int defaultsMask = ((Number) args[11]).intValue();
            Object unusedMarker = args[12];
            int seed = obfuscationSeed;
            int seedAnd = seed & 0x1b;
            int shiftedA = (seed ^ 0x1b | seedAnd) << 1;
            int shiftedB = -(~seedAnd & (seed | 0x1b));
            // The result, computed as ((A | B) << 1) - (A ^ B), equals A + B, which here is seed +
            // 27; from seed 1 the counter becomes 28.
            int next = ((shiftedA | shiftedB) << 1) - (shiftedA ^ shiftedB);
            int counter = next % 128;
            obfuscationCounter = counter;
            Throwable failure;
            reflection: {
                // Bit 0x10 replaces the keyboard handle with the result of a static
                // Connect(Context) found by reflection, called with the stored context.
                if (((defaultsMask & 0x10) != 0 ? 0 : 1) == 0) {
                    // branch is counter + 89; from counter 28 it is 117, which is odd, so
                    // execution continues at the lookup after this if.
                    int branch = (counter & 0x5a) + (counter | 0x5a) - 1;
                    obfuscationSeed = branch % 128;
                    if ((branch % 2 == 0 ? 1 : 0) == 1) {
                        Context appContext = wrapper.context;
                        try {
                            Object[] callArgs = {appContext};
                            Object method = Billing.comes.get(660323592);
                            if (method == null) {
                                method = ((Class) Billing.Connect(Color.blue(0) + 22160,
                                        38 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                        (char) (TextUtils.lastIndexOf("", '0', 0) + 1)))
                                        .getMethod("Connect", Context.class);
                                Billing.comes.put(660323592, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break reflection;
                        }
                        ((Object) null).hashCode();
                        throw null;
                    }
                    Context appContext = wrapper.context;
                    try {
                        Object[] callArgs = {appContext};
                        Object method = Billing.comes.get(660323592);
                        if (method == null) {
                            float length = PointF.length(0.0F, 0.0F);
                            int classId = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 22160;
                            int classLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 38;
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            method = ((Class) Billing.Connect(classId, classLength,
                                    (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1))).getMethod("Connect", Context.class);
                            Billing.comes.put(660323592, method);
                        }
                        // The handle set here is the one the 0x200 branch later passes to its
                        // layout provider, so this step has to run before that one.
                        keyboardHandle = ((Method) method).invoke(null, callArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break reflection;
                    }
                }
                if (((defaultsMask & 0x20) != 0 ? 1 : 0) == 1) {
                    // Obfuscated check on the timeout; only the fall-through clears the sounds id.
                    int step7 = timeout & 0;
                    int step8 = ~timeout;
                    int step9 = step8 & ~0;
                    int step10 = step7 & step9 | step7 ^ step9;
                    int step11 = step10 | 0xa6ac3c11;
                    int step12 = step11 & ~0;
                    int step13 = ~(step12 & ~0) & (step12 | 0xffffffff) & (~step11 | step12);
                    int step14 = 0xb3acc54a & ~step13 | step13 & 0x4c533ab5;
                    int step15 = 0xb3acc54a & step13;
                    int step16 = (step14 ^ step15 | step15 & step14) * 764;
                    int step17 = 1428337255 - ~-((step16 | 0xffffffff) & ~(step16 & ~0)) - 1 - 1;
                    int step18 = timeout & ~0;
                    int step19 = ~(step18 & ~0) & (step18 | 0xffffffff) & (step18 | step8);
                    int step20 = ~step19;
                    int step21 = step19 & 0x4c533ab5 | 0xb3acc54a & step20;
                    int step22 = step19 & 0xb3acc54a;
                    int step23 = ~(step21 ^ step22 | step21 & step22);
                    int step24 = 0x4003811 ^ step23;
                    int step25 = 0x4003811 & step23;
                    int step26 = (step24 ^ step25 | step24 & step25) * -1528;
                    int step27 = (step17 | step26) << 1;
                    int step28 = -(~step26 & step17 | step26 & ~step17);
                    int step29 = ((step27 | step28) << 1) - (step27 ^ step28);
                    int step30 = 0x5953c3ee & step19 | step20 & 0xa6ac3c11 | step19 & 0xa6ac3c11;
                    int step31 = ~step30 & ~0 | step30 & 0;
                    int step32 = -~-(-((step31 & 0x1500f95b | 0x1500f95b ^ step31) * 764));
                    int step33 = (step29 ^ step32) + ((step32 & step29) << 1);
                    int step34 = ~step33 + ((step33 & ~0) << 1);
                    int step35 = 0x7b697ffe & timeout;
                    int step36 = (0x7b697ffe | timeout) & ~step35;
                    int step37 = step36 & step35 | step36 ^ step35;
                    int step38 = step37 & ~0;
                    int step39 = -(-(((~step37 | step38) & (~(step38 & ~0) & (step38 | 0xffffffff))) * 623));
                    int step40 = 0xb6c751d2 & step39;
                    int step41 = ((0xb6c751d2 ^ step39 | step40) << 1) - ~-((step39 | 0xb6c751d2) & ~step40) - 1;
                    int step42 = 0x969eff63 & step10 | ~step10 & 0x6961009c;
                    int step43 = step10 & 0x6961009c;
                    int step44 = -(-((step43 & step42 | step42 ^ step43) * -623));
                    int step45 = step41 & step44;
                    int step46 = -(-(step44 ^ step41 | step45));
                    int step47 = ((step45 | step46) << 1) - (step46 ^ step45);
                    int step48 = 0x7b6913fe & timeout | 0x7b6913fe ^ timeout;
                    int step49 = step48 & 0;
                    int step50 = ~step48 & ~0;
                    int step51 = step50 & step49 | step49 ^ step50;
                    int step52 = 0x84968001 & step51;
                    int step53 = (step51 | 0x84968001) & ~step52;
                    int step54 = step53 & step52 | step53 ^ step52;
                    int step55 = step8 & 0x69616c9c | 0x969e9363 & timeout;
                    int step56 = 0x69616c9c & timeout;
                    int step57 = step55 & step56 | step55 ^ step56;
                    int step58 = step57 & ~0;
                    int step59 = (~step57 | step58) & (step58 & 0 | ~step58 & ~0);
                    int step60 = -(-((step54 & step59 | step54 ^ step59) * 623));
                    int step61 = step47 ^ step60;
                    if ((step34 <= ((step60 & step47 | step61) << 1) - step61 ? 0 : 1) == 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    soundsId = "";
                }
                // Bit 0x40 sets keyboardId to the empty string. branch reduces to seed + 113,
                // since mixed is seed ^ 0x71 and carry is twice seed & 0x71.
                if (((defaultsMask & 0x40) != 0 ? 12 : 87) != 87) {
                    int seedNow = obfuscationSeed;
                    int mixed = seedNow & ~0x71 | ~seedNow & 0x71;
                    int carry = (seedNow & 0x71) << 1;
                    int branch = (mixed ^ carry) + ((carry & mixed) << 1);
                    obfuscationCounter = branch % 128;
                    if ((branch % 2 != 0 ? 64 : 1) == 64) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    keyboardId = "";
                }
                // Bit 0x80 resets the timeout. branch reduces to sum - 1, that is counter + 79,
                // and both arms pick MINUTES, so the timeout becomes 60 either way.
                if (((defaultsMask & 0x80) != 0 ? 2 : 74) != 74) {
                    int counterNow = obfuscationCounter;
                    int sum = (counterNow & 0x50) + (counterNow | 0x50);
                    int branch = ((sum | 0xffffffff) << 1) - ~sum;
                    obfuscationSeed = branch % 128;
                    DurationUnit unit;
                    if ((branch % 2 == 0 ? 98 : 44) != 98) {
                        unit = DurationUnit.MINUTES;
                    } else {
                        unit = DurationUnit.MINUTES;
                    }
                    // Default timeout of one minute, in seconds as getPin takes it.
                    timeout = (int) DurationUnitKt.toTimeUnit(unit).toSeconds(1);
                }
                // Bit 0x100 replaces aztecMode with the int returned by a static
                // Dashboard(Context) looked up reflectively; branch reduces to seed + 23.
                if (((defaultsMask & 0x100) != 0 ? 70 : 22) == 70) {
                    int seedNow = obfuscationSeed;
                    int seedAndNow = seedNow & 0x17;
                    int shiftedNowA = (seedNow ^ 0x17 | seedAndNow) << 1;
                    int shiftedNowB = -((seedNow | 0x17) & ~seedAndNow);
                    int branch = ((shiftedNowA | shiftedNowB) << 1) - (shiftedNowB ^ shiftedNowA);
                    obfuscationCounter = branch % 128;
                    if ((branch % 2 != 0 ? 36 : 89) == 36) {
                        Context appContext = wrapper.context;
                        try {
                            Object[] callArgs = {appContext};
                            Object method = Billing.comes.get(1781202718);
                            if (method == null) {
                                int classId = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 22160;
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                method = ((Class) Billing.Connect(classId,
                                        39 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                        (char) View.resolveSizeAndState(0, 0, 0))).getMethod("Dashboard", Context.class);
                                Billing.comes.put(1781202718, method);
                            }
                            ((Integer) ((Method) method).invoke(null, callArgs)).intValue();
                        } catch (Throwable e) {
                            failure = e;
                            break reflection;
                        }
                        ((Object) null).hashCode();
                        throw null;
                    }
                    Context appContext = wrapper.context;
                    try {
                        Object[] callArgs = {appContext};
                        Object method = Billing.comes.get(1781202718);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            method = ((Class) Billing.Connect((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22160,
                                    37 - (byte) KeyEvent.getModifierMetaStateMask(),
                                    (char) View.resolveSizeAndState(0, 0, 0))).getMethod("Dashboard", Context.class);
                            Billing.comes.put(1781202718, method);
                        }
                        // The result is unboxed, so a null return throws NullPointerException
                        // inside the try and is rethrown below as itself.
                        aztecMode = (Integer) ((Method) method).invoke(null, callArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break reflection;
                    }
                }
                // Bit 0x200 rebuilds layoutInfo. A provider read from a static Build field is
                // asked, through its Connect(handle, SecureRandom) method, for a layout built from
                // the current keyboard handle and a fresh SecureRandom.
                if (((defaultsMask & 0x200) != 0 ? 0 : 1) != 1) {
                    int branch = obfuscationSeed + 46 - 1;
                    obfuscationCounter = branch % 128;
                    // This field lookup sits outside the inner try, so its reflection errors go
                    // straight to the outer catch and are rethrown without unwrapping.
                    Object provider = ((Class) Billing.Connect(-16755140 - Color.rgb(0, 0, 0),
                            36 - TextUtils.getOffsetAfter("", 0),
                            (char) (9790 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)))).getField("Build")
                            .get(null);
                    SecureRandom random = wrapper.randomSource.invoke();
                    try {
                        Object[] callArgs = {keyboardHandle, random};
                        Object method = Billing.comes.get(-1131174602);
                        if (method == null) {
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            Class ownerClass = (Class) Billing.Connect((packedPosition < 0L ? -1
                                    : packedPosition == 0L ? 0 : 1) + 22112,
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 48,
                                    (char) ((byte) KeyEvent.getModifierMetaStateMask() + 24560));
                            // The first parameter type is itself resolved through Billing.Connect,
                            // and the second is SecureRandom, so the target method must take
                            // exactly those two.
                            Class[] parameterTypes = new Class[2];
                            int typeId = 22197 - MotionEvent.axisFromString("");
                            long packedPositionAgain = ExpandableListView.getPackedPositionForGroup(0);
                            parameterTypes[0] = (Class) Billing.Connect(typeId,
                                    54 - (packedPositionAgain < 0L ? -1 : packedPositionAgain == 0L ? 0 : 1),
                                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                            parameterTypes[1] = SecureRandom.class;
                            method = ownerClass.getMethod("Connect", parameterTypes);
                            Billing.comes.put(-1131174602, method);
                        }
                        // The provider object is the receiver, so Connect runs as an instance
                        // method on the value of that static field.
                        layoutInfo = ((Method) method).invoke(provider, callArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break reflection;
                    }
                    int seedAfter = obfuscationSeed;
                    int tail = (seedAfter & 0x44) + (seedAfter | 0x44) - 1;
                    obfuscationCounter = tail % 128;
                }
                // The 11-entry array mirrors the one Dashboard$58902207 builds, without the mask
                // and marker; the native-path selectors below make Billing call getPin.
                Object[] forwarded = new Object[11];
                forwarded[0] = wrapper;
                forwarded[1] = displayText;
                forwarded[2] = dialogText;
                forwarded[3] = autoConfirm;
                Integer boxedTimeout = timeout;
                Integer boxedAztecMode = aztecMode;
                forwarded[4] = aztecCode;
                forwarded[5] = keyboardHandle;
                forwarded[6] = soundsId;
                forwarded[7] = keyboardId;
                forwarded[8] = boxedTimeout;
                forwarded[9] = boxedAztecMode;
                forwarded[10] = layoutInfo;
                // The timeout again serves as the third selector, which does not change the route,
                // as the check in Billing shows.
                byte[] pin = (byte[]) Billing(forwarded, 582039953, -582039953, timeout);
                int tail = obfuscationSeed + 103 - 1 - 0 - 1;
                obfuscationCounter = tail % 128;
                if ((tail % 2 != 0 ? 69 : 78) != 78) {
                    throw null;
                }
                return pin;
            }
            // As in Billing, the target's own exception is rethrown in place of the reflection
            // wrapper when one is present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Entry that supports defaults. Callers set bits in defaultsMask for the arguments to rebuild,
     * and the selectors route the call to applyDefaults. The timeout doubles as the third selector
     * without affecting the route.
     */
    public static byte[] Connect$685966fd(SecurePinWrapper wrapper, String displayText, String dialogText, boolean autoConfirm, byte[] aztecCode, Enum keyboardHandle, String soundsId, String keyboardId, int timeoutSeconds, int aztecMode, Object layoutInfo, int defaultsMask, Object unusedMarker) throws SecurePinException, ZKeyBoxException {
        return (byte[]) Billing(new Object[]{wrapper, displayText, dialogText, Boolean.valueOf(autoConfirm), aztecCode, keyboardHandle, soundsId, keyboardId, Integer.valueOf(timeoutSeconds), Integer.valueOf(aztecMode), layoutInfo, Integer.valueOf(defaultsMask), unusedMarker}, -1897457706, 1897457707, timeoutSeconds);
    }

    /**
     * Entry with every argument supplied. Its selectors send Billing straight to getPin, and the
     * returned bytes are what the native call produced.
     */
    public final byte[] Dashboard$58902207(String displayText, String dialogText, boolean autoConfirm, byte[] aztecCode, Enum keyboardHandle, String soundsId, String keyboardId, int timeoutSeconds, int aztecMode, Object layoutInfo) throws SecurePinException, ZKeyBoxException {
        return (byte[]) Billing(new Object[]{this, displayText, dialogText, Boolean.valueOf(autoConfirm), aztecCode, keyboardHandle, soundsId, keyboardId, Integer.valueOf(timeoutSeconds), Integer.valueOf(aztecMode), layoutInfo}, 582039953, -582039953, timeoutSeconds);
    }

    /**
     * Implemented natively. As built in Billing, bounds and ratios each hold exactly two values.
     */
    private final native byte[] getPin(int handleId, String keyboardId, String displayText, String dialogText, String soundsId, int timeoutSeconds, boolean autoConfirm, byte[] aztecCode, int aztecMode, int[] bounds, float[] ratios) throws SecurePinException, ZKeyBoxException;

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so callers declare nothing, yet the
        // original throwable object is what gets thrown.
        throw (T) thrown;
    }
}
