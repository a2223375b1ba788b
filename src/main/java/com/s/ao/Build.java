/*
 * Keeps a working map of byte-array values, cache, and serves values from it to callers. Build()
 * fills it from the two settings bytes in sdks, two values read through dkernel and the base
 * entries in burden, and lookup, hasEntry and store read and write it. Values under three
 * designated keys are decoded through the stripe object into the shared static buffer when they
 * are block-aligned. One further key is computed on demand from another value and the business
 * map. Collaborating classes, fields and methods are resolved by reflection through
 * com.s.e.Billing.Connect, and each resolved Method is kept in Billing.comes under a fixed integer
 * so later calls reuse it. Apart from the plain accessors, reset and the constructor, each method
 * begins with a static call carrying "softposkernel" and "start", unwraps the cause of any
 * invocation failure, and rethrows it unchecked.
 */
package com.s.ao;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.melnonex.Accounts;
import com.melnonex.KernelSettings;
import com.melnonex.KeyDigest;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Build {
    /**
     * Shared scratch output for the decoding call in lookup. It is static, so every instance
     * writes into the same array, and each constructor call replaces it with a new 100-byte array,
     * including the one that creates Connect.
     */
    public static byte[] buffer;
    /**
     * Passed as the int third argument of the decoding call in lookup; reset leaves it unchanged.
     */
    public int deployment;
    /**
     * Receiver of the three-argument decoding call in lookup. It is set through setStripe and kept
     * across reset.
     */
    public Object stripe = null;
    public Object terminal = null;
    /**
     * Written by setTerminal and returned by getTerminal.
     */
    public Enum terminel = null;
    /**
     * Object whose instance fields Build and Dashboard are read by Build(). It must be non-null
     * when Build() runs, because reading an instance field with a null receiver throws. reset sets
     * it back to null.
     */
    public Object dkernel = null;
    public boolean enable = false;
    public boolean enabled = false;
    /**
     * Supplies the two bytes that Build() stores under the settings key. The constructor creates
     * it once per instance, and reset zeroes both bytes rather than replacing the object.
     */
    public KernelSettings sdks = null;
    public com.s.d.Build and = null;
    public Accounts accounts = null;
    public Object card = null;
    /**
     * Base entries. Build() copies them over cache after the derived values, and lookup falls back
     * to them for uncached keys other than the one held by field h.
     */
    public LinkedHashMap<Object, byte[]> burden = null;
    /**
     * Maps strings to entry objects. lookup finds an entry here by digest to compute the h value,
     * and Billing matches the keys against a given string. The constructor creates it as a
     * HashMap, so its iteration order is unspecified.
     */
    public Map<String, Object> business = null;
    public Object building = null;
    public byte[] built = null;
    public byte[] comes = null;
    public boolean choice = true;
    /**
     * Working map that Build() fills and returns by reference, so a caller's changes to the
     * returned map show up here. Insertion order is kept, and re-putting an existing key keeps
     * that key's original position.
     */
    public LinkedHashMap<Object, byte[]> cache = new LinkedHashMap<>();
    /**
     * Cleared by reset and exposed by getAccessories. As a TreeMap, its integer keys iterate in
     * ascending order.
     */
    public TreeMap<Integer, List<byte[]>> accessories = new TreeMap<>();
    /**
     * Read by getFlag. It starts null and reset sets it back to null, so it has to be assigned
     * before getFlag is called.
     */
    public HashMap<Integer, Boolean> flags = null;
    public long connected = 0;
    public boolean can = false;
    /**
     * Shared instance, created when the class initialises. Its constructor also allocates the
     * static buffer.
     */
    public static Build Connect = new Build();

    /**
     * Clears the per-run state. burden, business, stripe, terminal, terminel and deployment are
     * kept, so a later Build() starts again from the same base entries.
     */
    public void reset() {
        this.cache.clear();
        this.dkernel = null;
        this.card = null;
        this.enabled = false;
        this.can = false;
        this.flags = null;
        this.enable = false;
        // The settings object is kept and only its two bytes are zeroed. The next Build() then
        // stores [0, 0] under the settings key unless the bytes are set again before it.
        KernelSettings kernelSettings = this.sdks;
        kernelSettings.Dashboard = (byte) 0;
        kernelSettings.As = (byte) 0;
        this.and = null;
        this.accounts = null;
        this.accessories.clear();
        this.comes = null;
        this.built = null;
    }

    public void setDashboard(Object obj) {
        this.terminal = obj;
    }

    public void setStripe(Object obj) {
        this.stripe = obj;
    }

    public void setTerminal(Enum terminal) {
        this.terminel = terminal;
    }

    /**
     * Fills cache in a fixed order and returns it: the settings bytes first, then the derived
     * values, then burden, then the decoded forms of three keys. Later puts win, so burden entries
     * replace settings or derived values that share a key.
     */
    public HashMap<Object, byte[]> Build() {
        try {
            // "start" trace marker
            try {
                // The static Build(String, String) method is resolved once and kept in
                // Billing.comes under 1365072720. Every start and end call in this class shares
                // that slot, so only the first call to run pays for the resolution.
                Object[] args = {"softposkernel", "start"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(730 - KeyEvent.keyCodeFromString(""),
                            TextUtils.getTrimmedLength("") + 23,
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                // Method.invoke wraps an exception thrown by the target in an
                // InvocationTargetException. Rethrowing its cause gives callers the target's own
                // exception, while a failure that has no cause, such as a failed method lookup, is
                // rethrown as it is.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            int index = TextUtils.lastIndexOf("", '0', 0) + 329;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // The class returned by Connect exposes the map keys as static fields, so each key is
            // read with a null receiver.
            Object settingsKey = ((Class) com.s.e.Billing.Connect(index,
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 15,
                    (char) (-1 - TextUtils.indexOf("", '0', 0)))).getField("of").get(null);
            KernelSettings kernelSettings = this.sdks;
            // Stored as a freshly allocated two-element array [Dashboard, As], so later changes to
            // sdks do not alter it. A burden entry with the same key replaces it during the putAll
            // below.
            this.cache.put(settingsKey, new byte[]{kernelSettings.Dashboard, kernelSettings.As});
            // dkernel is read once, so both field reads below use the same object even if the
            // field is reassigned meanwhile.
            Object kernel = this.dkernel;
            try {
                Object[] args = {"softposkernel", "start"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    int index2 = android.os.Process.getGidForName("") + 731;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    float length = PointF.length(0.0F, 0.0F);
                    method = ((Class) com.s.e.Billing.Connect(index2,
                            23 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Derived values are collected in their own map and merged only after the end call. If
            // reading them fails, cache keeps just the settings entry added above.
            LinkedHashMap derived = new LinkedHashMap<>();
            Object rKey = ((Class) com.s.e.Billing.Connect(327 - (byte) KeyEvent.getModifierMetaStateMask(),
                    16 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (android.os.Process.getGidForName("") + 1)))
                    .getField("R").get(null);
            // Reads the instance field Build of the kernel object. The no-argument Build method of
            // that field's value produces the value stored under the R key.
            Object kernelBuild = ((Class) com.s.e.Billing.Connect((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 526,
                    17 - Color.argb(0, 0, 0, 0), (char) ExpandableListView.getPackedPositionType(0L)))
                    .getField("Build").get(kernel);
            Object rValue;
            try {
                Object method = com.s.e.Billing.comes.get(951784781);
                if (method == null) {
                    int index2 = 307 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    method = ((Class) com.s.e.Billing.Connect(index2,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 20,
                            (char) (5613 - ExpandableListView.getPackedPositionGroup(0L)))).getMethod("Build");
                    com.s.e.Billing.comes.put(951784781, method);
                }
                // The invocation result is stored without a type check. Because derived is a raw
                // map, whatever the method returns becomes a cache value.
                rValue = ((Method) method).invoke(kernelBuild);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            derived.put(rKey, rValue);
            Object modernKey = ((Class) com.s.e.Billing.Connect(TextUtils.indexOf("", '0') + 329,
                    KeyEvent.normalizeMetaState(0) + 16, (char) (TextUtils.lastIndexOf("", '0', 0) + 1)))
                    .getField("modern").get(null);
            float maxVolume = AudioTrack.getMaxVolume();
            // Same pattern for the modern key: the no-argument As method of the kernel's Dashboard
            // field supplies the value.
            Object kernelDashboard = ((Class) com.s.e.Billing.Connect(527
                    - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    17 - TextUtils.getTrimmedLength(""), (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
                    .getField("Dashboard").get(kernel);
            Object modernValue;
            try {
                Object method = com.s.e.Billing.comes.get(-78247677);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(344 - View.getDefaultSize(0, 0), Color.green(0) + 19,
                            (char) View.resolveSizeAndState(0, 0, 0))).getMethod("As");
                    com.s.e.Billing.comes.put(-78247677, method);
                }
                modernValue = ((Method) method).invoke(kernelDashboard);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            derived.put(modernKey, modernValue);
            // "end" trace marker
            try {
                Object[] args = {"softposkernel", "end"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    int index2 = (ViewConfiguration.getPressedStateDuration() >> 16) + 730;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    method = ((Class) com.s.e.Billing.Connect(index2,
                            24 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            (char) (-1 - TextUtils.indexOf("", '0', 0))))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Merge order decides precedence. Derived values overwrite the settings entry only on
            // a shared key, and burden overwrites both.
            this.cache.putAll(derived);
            // Entries are copied by reference, so for these keys cache holds the same array
            // objects as burden until lookup or store replaces them.
            this.cache.putAll(this.burden);
            // For the business, as and building keys, a present entry is replaced with what lookup
            // returns. That is the decoded form when the stored length is a multiple of 16 and
            // decoding reports a positive length, and otherwise the stored array itself.
            Object businessKey = ((Class) com.s.e.Billing.Connect((ViewConfiguration.getFadingEdgeLength() >> 16) + 328,
                    16 - TextUtils.indexOf("", "", 0, 0), (char) Gravity.getAbsoluteGravity(0, 0)))
                    .getField("business").get(null);
            // hasEntry checks both cache and burden, but after the putAll above every burden key
            // is already in cache, so lookup takes its cached branch here.
            if (hasEntry(businessKey)) {
                this.cache.put(businessKey, lookup(businessKey));
            }
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            Object asKey = ((Class) com.s.e.Billing.Connect((currentThreadTimeMillis < -1L ? -1
                    : currentThreadTimeMillis == -1L ? 0 : 1) + 327,
                    16 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).getField("as").get(null);
            if (hasEntry(asKey)) {
                this.cache.put(asKey, lookup(asKey));
            }
            Object buildingKey = ((Class) com.s.e.Billing.Connect(TextUtils.getOffsetAfter("", 0) + 328,
                    16 - Color.alpha(0), (char) KeyEvent.normalizeMetaState(0))).getField("building").get(null);
            if (hasEntry(buildingKey)) {
                this.cache.put(buildingKey, lookup(buildingKey));
            }
            try {
                Object[] args = {"softposkernel", "end"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(729 - TextUtils.lastIndexOf("", '0', 0),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 23,
                            (char) (ImageFormat.getBitsPerPixel(0) + 1)))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Returns the field itself, not a copy. The declared HashMap return type is satisfied
            // because LinkedHashMap extends HashMap.
            return this.cache;
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave this method without a throws
            // clause.
            throw rethrow(thrown);
        }
    }

    public Object getTarget() {
        return this.card;
    }

    /**
     * Returns the business map itself, so entries a caller adds become visible to lookup and
     * Billing.
     */
    public Map<String, Object> Terminal() {
        return this.business;
    }

    public LinkedHashMap<Object, byte[]> getBurden() {
        return this.burden;
    }

    public TreeMap<Integer, List<byte[]>> getAccessories() {
        return this.accessories;
    }

    /**
     * Returns the value for key. Cached values under the business, as or building keys are decoded
     * when their length is a multiple of 16. The "h" key is derived from the "and" value and then
     * cached, and any other key falls back to burden.
     */
    public byte[] lookup(Object key) {
        try {
            try {
                Object[] args = {"softposkernel", "start"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    int index = (ViewConfiguration.getTapTimeout() >> 16) + 730;
                    int index2 = View.MeasureSpec.getSize(0) + 23;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    method = ((Class) com.s.e.Billing.Connect(index, index2,
                            (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1)))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Membership is tested first, so a key present in cache never falls back to burden and
            // never triggers the computation of the h value.
            boolean cached = this.cache.containsKey(key);
            Class byteArrayClass = byte[].class;
            if (cached) {
                // Cached values of these three keys are decrypted when block-aligned
                Object businessKey = ((Class) com.s.e.Billing.Connect(AndroidCharacter.getMirror('0') + 280,
                        Drawable.resolveOpacity(0, 0) + 16, (char) (-1 - android.os.Process.getGidForName(""))))
                        .getField("business").get(null);
                boolean matches;
                try {
                    Object[] args = {businessKey};
                    // The resolved equals method has its own slot, and every key comparison in
                    // lookup shares it.
                    Object method = com.s.e.Billing.comes.get(1850525717);
                    if (method == null) {
                        int index = TextUtils.indexOf("", "", 0) + 565;
                        int index2 = View.resolveSizeAndState(0, 0, 0) + 21;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        method = ((Class) com.s.e.Billing.Connect(index, index2,
                                (char) ((globalActionKeyTimeout < 0L ? -1
                                : globalActionKeyTimeout == 0L ? 0 : 1) - 1)))
                                .getMethod("equals", Object.class);
                        com.s.e.Billing.comes.put(1850525717, method);
                    }
                    // equals runs with key as the receiver, so key must be non-null. The three
                    // candidate keys are tried in order and the checks stop at the first match.
                    matches = (Boolean) ((Method) method).invoke(key, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                if (!matches) {
                    Object asKey = ((Class) com.s.e.Billing.Connect(328 - View.resolveSizeAndState(0, 0, 0),
                            16 - Color.alpha(0), (char) (-1 - android.os.Process.getGidForName(""))))
                            .getField("as").get(null);
                    try {
                        Object[] args = {asKey};
                        Object method = com.s.e.Billing.comes.get(1850525717);
                        if (method == null) {
                            method = ((Class) com.s.e.Billing.Connect(565 - TextUtils.getOffsetAfter("", 0),
                                    21 - KeyEvent.keyCodeFromString(""),
                                    (char) (ViewConfiguration.getTouchSlop() >> 8)))
                                    .getMethod("equals", Object.class);
                            com.s.e.Billing.comes.put(1850525717, method);
                        }
                        matches = (Boolean) ((Method) method).invoke(key, args);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
                if (!matches) {
                    Object buildingKey = ((Class) com.s.e.Billing.Connect(327
                            - (byte) KeyEvent.getModifierMetaStateMask(),
                            View.resolveSizeAndState(0, 0, 0) + 16,
                            (char) (ViewConfiguration.getJumpTapTimeout() >> 16))).getField("building")
                            .get(null);
                    try {
                        Object[] args = {buildingKey};
                        Object method = com.s.e.Billing.comes.get(1850525717);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = ((Class) com.s.e.Billing.Connect(566
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    TextUtils.indexOf("", '0') + 22,
                                    (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                    .getMethod("equals", Object.class);
                            com.s.e.Billing.comes.put(1850525717, method);
                        }
                        matches = (Boolean) ((Method) method).invoke(key, args);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
                // Only block-aligned values are decoded. For example, a 32-byte value (32 % 16 =
                // 0) goes to stripe, while a 20-byte value (20 % 16 = 4) is returned unchanged
                // below.
                if (matches && this.cache.get(key).length % 16 == 0) {
                    Object cipher = this.stripe;
                    byte[] encrypted = this.cache.get(key);
                    // The decoded bytes land in the static buffer, so lookups on any instance
                    // share the same output array.
                    byte[] output = buffer;
                    int deployment = this.deployment;
                    int length;
                    try {
                        Object[] args = new Object[3];
                        args[2] = deployment;
                        args[1] = output;
                        args[0] = encrypted;
                        // The decoding method is resolved with parameter types byte[], byte[] and
                        // int and is invoked on stripe. stripe must therefore be an instance of
                        // the class it was resolved from, or invoke throws.
                        Object method = com.s.e.Billing.comes.get(-1139494395);
                        if (method == null) {
                            int index = Color.argb(0, 0, 0, 0) + 35;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            method = ((Class) com.s.e.Billing.Connect(index,
                                    17 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    (char) (26500 - AndroidCharacter.getMirror('0'))))
                                    .getMethod("Build", byteArrayClass, byteArrayClass, int.class);
                            com.s.e.Billing.comes.put(-1139494395, method);
                        }
                        // The call returns how many bytes it wrote into buffer. Zero or less means
                        // the stored bytes are returned as they are.
                        length = (Integer) ((Method) method).invoke(cipher, args);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    // The result is copied out before buffer is zeroed, so the returned array
                    // survives the wipe. The length must not exceed buffer's 100 bytes, or
                    // arraycopy throws.
                    if (length > 0) {
                        byte[] result = new byte[length];
                        System.arraycopy(buffer, 0, result, 0, length);
                        Arrays.fill(buffer, (byte) 0);
                        return result;
                    }
                }
                // Reached for keys other than the three, for unaligned values and for a
                // non-positive decode length. The stored array itself is returned, not a copy.
                return this.cache.get(key);
            }
            // For uncached keys, only the key held by field h is computed; every other key goes to
            // burden.
            int index = 328 - View.MeasureSpec.getSize(0);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Object hKey = ((Class) com.s.e.Billing.Connect(index,
                    17 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1))).getField("h").get(null);
            boolean isH;
            try {
                Object[] args = {hKey};
                Object method = com.s.e.Billing.comes.get(1850525717);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(TextUtils.indexOf("", '0') + 566, 21 - Color.green(0),
                            (char) ExpandableListView.getPackedPositionGroup(0L)))
                            .getMethod("equals", Object.class);
                    com.s.e.Billing.comes.put(1850525717, method);
                }
                isH = (Boolean) ((Method) method).invoke(key, args);
                // For any key but h, the end call runs inside this try block, so its failures are
                // unwrapped the same way.
                if (!isH) {
                    Object[] args2 = {"softposkernel", "end"};
                    Object method2 = com.s.e.Billing.comes.get(1365072720);
                    if (method2 == null) {
                        method2 = ((Class) com.s.e.Billing.Connect(Color.blue(0) + 730,
                                23 - View.resolveSizeAndState(0, 0, 0), (char) View.MeasureSpec.getSize(0)))
                                .getMethod("Build", String.class, String.class);
                        com.s.e.Billing.comes.put(1365072720, method2);
                    }
                    ((Method) method2).invoke(null, args2);
                }
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            if (!isH) {
                // Returns null when burden has no entry for the key.
                return this.burden.get(key);
            }
            // The value under the key from field and is fetched through lookup itself, so it takes
            // whichever branch applies to that key. It must hold 5 to 16 bytes, or one of the
            // checks below throws IllegalArgumentException.
            byte[] aid = lookup(((Class) com.s.e.Billing.Connect(ExpandableListView.getPackedPositionChild(0L)
                    + 329, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 16,
                    (char) Gravity.getAbsoluteGravity(0, 0))).getField("and").get(null));
            if (aid == null) {
                throw new IllegalArgumentException("Argument 'aid' cannot be null");
            }
            if (aid.length < 5) {
                throw new IllegalArgumentException("AID length < 5. Length=" + aid.length);
            }
            if (aid.length > 16) {
                throw new IllegalArgumentException("AID length > 16. Length=" + aid.length);
            }
            // The AID is split into its first 5 bytes and the rest
            byte[] rid = new byte[5];
            System.arraycopy(aid, 0, rid, 0, 5);
            int restLength = aid.length - 5;
            byte[] pix = new byte[restLength];
            System.arraycopy(aid, 5, pix, 0, restLength);
            Map<String, Object> map = this.business;
            StringBuilder joined = new StringBuilder();
            String head;
            try {
                Object[] args = {rid};
                Object method = com.s.e.Billing.comes.get(-1873999368);
                if (method == null) {
                    int index2 = TextUtils.indexOf("", "", 0, 0) + 753;
                    int index3 = 13 - (ViewConfiguration.getTapTimeout() >> 16);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    method = ((Class) com.s.e.Billing.Connect(index2, index3,
                            (char) (23854
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))))
                            .getMethod("Build", byteArrayClass);
                    com.s.e.Billing.comes.put(-1873999368, method);
                }
                // The static Build(byte[]) method turns each part into a string. rid and pix go
                // through the same cached method, rid first, and the order matters because the two
                // strings are concatenated in that order.
                head = (String) ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            StringBuilder withHead = joined.append(head);
            String tail;
            try {
                Object[] args = {pix};
                Object method = com.s.e.Billing.comes.get(-1873999368);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(753
                            - ExpandableListView.getPackedPositionType(0L),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 13,
                            (char) (23853 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                            .getMethod("Build", byteArrayClass);
                    com.s.e.Billing.comes.put(-1873999368, method);
                }
                tail = (String) ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // The two converted halves are joined as head then tail and digested into the lookup
            // key for business. If no entry matches, entry is null and the instance call on it
            // below fails.
            Object entry = map.get(KeyDigest.Dashboard(withHead.append(tail).toString()));
            String version;
            try {
                Object method = com.s.e.Billing.comes.get(212575074);
                if (method == null) {
                    int index2 = 188 - TextUtils.lastIndexOf("", '0', 0, 0);
                    int index3 = 16 - (ViewConfiguration.getTapTimeout() >> 16);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    method = ((Class) com.s.e.Billing.Connect(index2, index3,
                            (char) ((complexToFraction > 0.0F ? 1
                            : complexToFraction == 0.0F ? 0 : -1) + 50002)))
                            .getMethod("getAppVersionNum");
                    com.s.e.Billing.comes.put(212575074, method);
                }
                // getAppVersionNum is invoked on entry with no arguments. The string it returns
                // must have at least 4 characters, or substring throws
                // StringIndexOutOfBoundsException.
                version = (String) ((Method) method).invoke(entry);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            String prefix = version.substring(0, 4);
            byte[] data;
            try {
                Object[] args = {prefix};
                Object method = com.s.e.Billing.comes.get(-2093841583);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(753 - TextUtils.getTrimmedLength(""),
                            13 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            (char) (Gravity.getAbsoluteGravity(0, 0) + 23853)))
                            .getMethod("Connect", String.class);
                    com.s.e.Billing.comes.put(-2093841583, method);
                }
                // The static Connect(String) method turns the 4-character prefix into the bytes
                // stored under the h key.
                data = (byte[]) ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Once the value is stored under h, later lookups of that key take the cached branch
            // and skip the AID split and the business lookup.
            store(hKey, data);
            String version2;
            try {
                Object method = com.s.e.Billing.comes.get(212575074);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(189
                            - (ViewConfiguration.getTouchSlop() >> 8),
                            (ViewConfiguration.getTapTimeout() >> 16) + 16,
                            (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 50002)))
                            .getMethod("getAppVersionNum");
                    com.s.e.Billing.comes.put(212575074, method);
                }
                version2 = (String) ((Method) method).invoke(entry);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // The version is read and converted a second time, and that second result is the one
            // returned. The stored and returned arrays therefore come from two separate Connect
            // calls on the same prefix.
            String prefix2 = version2.substring(0, 4);
            try {
                Object[] args = {prefix2};
                Object method = com.s.e.Billing.comes.get(-2093841583);
                if (method == null) {
                    int index2 = 752 - TextUtils.lastIndexOf("", '0');
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    method = ((Class) com.s.e.Billing.Connect(index2,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 13,
                            (char) (23853 - Color.blue(0)))).getMethod("Connect", String.class);
                    com.s.e.Billing.comes.put(-2093841583, method);
                }
                return (byte[]) ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Overwrites any existing value for key in cache. burden is left unchanged.
     */
    public void store(Object key, byte[] value) {
        try {
            try {
                Object[] args = {"softposkernel", "start"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(Color.argb(0, 0, 0, 0) + 730,
                            23 - Gravity.getAbsoluteGravity(0, 0), (char) Color.blue(0)))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Replacing an existing key keeps its original position in the insertion-ordered
            // cache.
            this.cache.put(key, value);
            try {
                Object[] args2 = {"softposkernel", "end"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    int index = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 730;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    method = ((Class) com.s.e.Billing.Connect(index,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 23,
                            (char) Color.argb(0, 0, 0, 0))).getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args2);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true when key is a key of cache or of burden.
     */
    public boolean hasEntry(Object key) {
        try {
            try {
                Object[] args = {"softposkernel", "start"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect((ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
                            + 730, TextUtils.getOffsetAfter("", 0) + 23, (char) KeyEvent.normalizeMetaState(0)))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // cache is checked before burden. burden must be non-null, which the constructor
            // ensures and reset does not change.
            if (this.cache.containsKey(key) || this.burden.containsKey(key)) {
                return true;
            }
            try {
                Object[] args = {"softposkernel", "end"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    int index = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 730;
                    int index2 = 22 - (byte) KeyEvent.getModifierMetaStateMask();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    method = ((Class) com.s.e.Billing.Connect(index, index2,
                            (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
                // The end call runs only on the false path; a true result returns before it.
                return false;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the stored flag for flagIndex, or false when the index is absent. flags must be
     * non-null when this is called.
     */
    public boolean getFlag(int flagIndex) {
        try {
            try {
                Object[] args = {"softposkernel", "start"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    int index = 730 - View.getDefaultSize(0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    method = ((Class) com.s.e.Billing.Connect(index,
                            24 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (char) TextUtils.getOffsetAfter("", 0))).getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Boxing with Integer.valueOf matches the map's Integer keys by value, so any equal
            // int finds the entry.
            if (this.flags.containsKey(Integer.valueOf(flagIndex))) {
                return this.flags.get(Integer.valueOf(flagIndex)).booleanValue();
            }
            try {
                Object[] args = {"softposkernel", "end"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect((byte) KeyEvent.getModifierMetaStateMask() + 731,
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 23,
                            (char) (KeyEvent.getMaxKeyCode() >> 16))).getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
                return false;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Enum getTerminal() {
        return this.terminel;
    }

    /**
     * Decides whether str is covered by an entry of business. The answer is true for an exact
     * match ignoring case, the entry's getAsi result for a substring match, and false otherwise.
     */
    public boolean Billing(String str) {
        try {
            try {
                Object[] args = {"softposkernel", "start"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(Color.blue(0) + 730, 23 - TextUtils.getOffsetAfter("", 0),
                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // HashMap iteration order is unspecified, so when several keys match str, the first
            // one met decides the result. str must be non-null, because the contains call below is
            // made on it.
            Iterator<String> it = this.business.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                // A key matches when it equals str ignoring case or occurs inside str with case
                // respected. With key "ABC", "abc" matches by the first test and "XABCX" by the
                // second, while "xabcx" matches neither.
                if (!next.equalsIgnoreCase(str) && !str.contains(next)) {
                    continue;
                }
                Object obj = this.business.get(next);
                int index = 189 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                // An entry whose object is not an instance of the class from Connect is skipped,
                // and iteration continues with the next key.
                if (((Class) com.s.e.Billing.Connect(index,
                        16 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                        (char) (ExpandableListView.getPackedPositionGroup(0L) + 50002))).isInstance(obj)) {
                    Object entry = this.business.get(next);
                    // An exact match answers true without consulting the entry. A substring-only
                    // match is answered by the entry's getAsi value, which gives true only when it
                    // is 1.
                    if (next.equalsIgnoreCase(str)) {
                        return true;
                    }
                    try {
                        Object method = com.s.e.Billing.comes.get(582136970);
                        if (method == null) {
                            int index2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 189;
                            float minVolume = AudioTrack.getMinVolume();
                            method = ((Class) com.s.e.Billing.Connect(index2,
                                    16 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (char) (ExpandableListView.getPackedPositionType(0L) + 50002)))
                                    .getMethod("getAsi");
                            com.s.e.Billing.comes.put(582136970, method);
                        }
                        return ((Integer) ((Method) method).invoke(entry)).intValue() == 1;
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
            }
            try {
                Object[] args = {"softposkernel", "end"};
                Object method = com.s.e.Billing.comes.get(1365072720);
                if (method == null) {
                    method = ((Class) com.s.e.Billing.Connect(View.MeasureSpec.getMode(0) + 730,
                            -16777193 - Color.rgb(0, 0, 0), (char) TextUtils.getTrimmedLength("")))
                            .getMethod("Build", String.class, String.class);
                    com.s.e.Billing.comes.put(1365072720, method);
                }
                ((Method) method).invoke(null, args);
                // Returns false when no key qualifies, including when business is empty.
                return false;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to the type variable T is unchecked and erased, so the original throwable
     * propagates unwrapped and needs no throws clause even when it is checked. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Each construction gives the instance its own settings object and its own burden and business
     * maps. It also replaces the static buffer that all instances, including Connect, share.
     */
    public Build() {
        this.sdks = new KernelSettings();
        this.burden = new LinkedHashMap<>();
        this.business = new HashMap();
        buffer = new byte[100];
    }
}
