// Stand-in for Play services' VisibleForTesting annotation (its artifact is not served).
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
