/*
 * Row model with no fields, standing for the substitutes divider row.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;

public class EventLineupsSubstituesDividerViewModel extends EventLineupsBaseViewModel {
}
