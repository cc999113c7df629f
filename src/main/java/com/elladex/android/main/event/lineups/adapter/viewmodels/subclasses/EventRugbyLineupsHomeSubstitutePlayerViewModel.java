/*
 * Rugby home-side substitute row model; it adds nothing to its parent's fields.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

public class EventRugbyLineupsHomeSubstitutePlayerViewModel extends EventRugbyLineupsSubstitutePlayerViewModel{
}
