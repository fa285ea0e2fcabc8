/*
 * Binder interface declaring a single call that passes one Bundle.
 */
package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface zzh extends IInterface {
    void t4(final Bundle bundle);
}
