/*
 * Rugby substitute row model; it adds nothing to the shared substitute fields.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

public class EventRugbyLineupsSubstitutePlayerViewModel extends EventLineupsSubstitutePlayerViewModel{
}
