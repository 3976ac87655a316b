/*
 * Carries one piece of text in the public content field as an event object.
 */
package com.soltano.bang.model.event;

public class EditorEvent {

    public String content;
}
