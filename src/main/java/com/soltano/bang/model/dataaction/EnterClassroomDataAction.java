/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.soltano.bang.model.dataaction;

public interface EnterClassroomDataAction {
}
