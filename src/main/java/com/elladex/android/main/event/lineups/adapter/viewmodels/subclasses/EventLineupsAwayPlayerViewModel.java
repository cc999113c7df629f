/*
 * Away-side starting player row model; it inherits number and name unchanged.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

public class EventLineupsAwayPlayerViewModel extends EventLineupsPlayerViewModel {
}
