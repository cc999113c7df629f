/*
 * Field-less marker class whose instances signal something by their type alone.
 */
package com.elladex.android.model.events;

public class AnimationOutEvent {
}
