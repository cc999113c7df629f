/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.elladex.android.components.event.rugby;

public interface RugbyTeamsFragmentView {
}
