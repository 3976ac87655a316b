/*
 * Declares no methods, so implementing it adds only a type tag.
 */
package com.soltano.bang.presenter.viewaction;

public interface EmptyMarkerAction {
}
