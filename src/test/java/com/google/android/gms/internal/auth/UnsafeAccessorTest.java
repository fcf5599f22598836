/*
 * Gets Unsafe, takes the offsets of three fields of Fields, and runs zzhf and zzhg through the
 * same checks: it writes through the accessor and inspects the fields, then sets the fields
 * directly and reads them back through the accessor.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import sun.misc.Unsafe;

public class UnsafeAccessorTest {

    /**
     * The before and after fields sit beside flag only so the test can check that boolean writes
     * leave them untouched.
     */
    static class Fields {
        boolean before;
        boolean flag;
        boolean after;
        float f;
        double d;
    }

    /** Both accessors write doubles, floats and booleans into an object's fields and read them back. */
    @Test
    public void roundTripsDoubleFloatAndBooleanFields() throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        long d = unsafe.objectFieldOffset(Fields.class.getDeclaredField("d"));
        long f = unsafe.objectFieldOffset(Fields.class.getDeclaredField("f"));
        long flag = unsafe.objectFieldOffset(Fields.class.getDeclaredField("flag"));

        // zzhi.zza follows the machine's byte order; x86 and Arm take its little-endian branch.
        for (zzhh accessor : new zzhh[] { new zzhf(unsafe), new zzhg(unsafe) }) {
            Fields o = new Fields();
            accessor.zzd(o, d, -0.0);
            accessor.zze(o, f, -3.25f);
            accessor.zzc(o, flag, true);
            // Compares raw bits because a delta comparison counts -0.0 and 0.0 as equal.
            assertEquals(Double.doubleToRawLongBits(-0.0), Double.doubleToRawLongBits(o.d));
            assertEquals(-3.25f, o.f, 0f);
            assertTrue(o.flag);
            assertFalse(o.before || o.after);

            o.d = 1.5e300;
            // Float.MIN_VALUE's raw bits are just the lowest one, so any dropped low bits would
            // show in the read.
            o.f = Float.MIN_VALUE;
            assertEquals(1.5e300, accessor.zza(o, d), 0);
            assertEquals(Float.MIN_VALUE, accessor.zzb(o, f), 0f);
            assertTrue(accessor.zzf(o, flag));
            // Writing false after true shows that zzc clears the byte rather than only setting it.
            accessor.zzc(o, flag, false);
            assertFalse(o.flag || accessor.zzf(o, flag));
        }
    }
}
