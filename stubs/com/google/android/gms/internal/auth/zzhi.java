// Stand-in for Play services' internal Unsafe helper (com.google.android.gms.internal.auth.zzhi),
// written from its callers zzhf and zzhg: the byte-order flag and one-byte boolean reads and writes.
package com.google.android.gms.internal.auth;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

final class zzhi {
    /** True where memory is big-endian: zzq serves that layout, zzr the little-endian one. */
    static final boolean zza = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private static final Unsafe UNSAFE = unsafe();

    private zzhi() {
    }

    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    // A boolean is one byte, and a one-byte access at the field's own offset needs no byte-order
    // arithmetic, so both layouts read and write it the same way.
    static boolean zzq(Object target, long offset) {
        return UNSAFE.getByte(target, offset) != 0;
    }

    static boolean zzr(Object target, long offset) {
        return UNSAFE.getByte(target, offset) != 0;
    }

    static void zzq(Object target, long offset, boolean val) {
        UNSAFE.putByte(target, offset, (byte) (val ? 1 : 0));
    }

    static void zzr(Object target, long offset, boolean val) {
        UNSAFE.putByte(target, offset, (byte) (val ? 1 : 0));
    }
}
