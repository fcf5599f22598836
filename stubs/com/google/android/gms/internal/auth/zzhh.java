// Stand-in for Play services' internal memory accessor base (com.google.android.gms.internal.auth.zzhh),
// written from its subclasses zzhf and zzhg: int and long reads and writes at a field offset
// through Unsafe, and the typed accessors they build on them.
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

abstract class zzhh {
    final Unsafe unsafe;

    zzhh(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /** Reads a double. */
    public abstract double zza(Object target, long offset);

    /** Reads a float. */
    public abstract float zzb(Object target, long offset);

    /** Writes a boolean. */
    public abstract void zzc(Object target, long offset, boolean val);

    /** Writes a double. */
    public abstract void zzd(Object target, long offset, double val);

    /** Writes a float. */
    public abstract void zze(Object target, long offset, float val);

    /** Reads a boolean. */
    public abstract boolean zzf(Object target, long offset);

    public final int zzi(Object target, long offset) {
        return unsafe.getInt(target, offset);
    }

    public final long zzj(Object target, long offset) {
        return unsafe.getLong(target, offset);
    }

    public final void zzm(Object target, long offset, int val) {
        unsafe.putInt(target, offset, val);
    }

    public final void zzn(Object target, long offset, long val) {
        unsafe.putLong(target, offset, val);
    }
}
