/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.elladex.android.main.fanzone.interactor;

public class FanzoneInteractor {
}
