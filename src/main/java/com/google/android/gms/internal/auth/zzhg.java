/*
 * Reads and writes double, float and boolean values at a raw offset within a target object, on top
 * of the Unsafe-backed base class. Floating-point values are converted to and from their long or
 * int bit patterns with no numeric conversion, and boolean access is routed to a zzhi helper
 * selected by the zzhi.zza flag.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

final class zzhg extends zzhh {
    /**
     * <p>Constructor for zzhg.</p>
     *
     * @param val a {@link sun.misc.Unsafe} object.
     */
    zzhg(Unsafe val) {
        super(val);
    }

    /** {@inheritDoc} */
    @Override
    public final double zza(Object target, long offset) {
        // For example, long bits 0x4000000000000000 give 2.0.
        return Double.longBitsToDouble(zzj(target, offset));
    }

    /** {@inheritDoc} */
    @Override
    public final float zzb(Object target, long offset) {
        // Float bits 0x3F800000 come back as 1.0f.
        return Float.intBitsToFloat(zzi(target, offset));
    }

    /** {@inheritDoc} */
    @Override
    public final void zzc(Object target, long offset, boolean val) {
        if (zzhi.zza) {
            zzhi.zzq(target, offset, val);
        } else {
            zzhi.zzr(target, offset, val);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void zzd(Object target, long offset, double val) {
        zzn(target, offset, Double.doubleToLongBits(val));
    }

    /** {@inheritDoc} */
    @Override
    public final void zze(Object target, long offset, float val) {
        zzm(target, offset, Float.floatToIntBits(val));
    }

    /** {@inheritDoc} */
    @Override
    public final boolean zzf(Object target, long offset) {
        // zzq is used when zzhi.zza is set and zzr otherwise; zzc writes through the same choice.
        if (zzhi.zza) {
            return zzhi.zzq(target, offset);
        }

        return zzhi.zzr(target, offset);
    }
}
