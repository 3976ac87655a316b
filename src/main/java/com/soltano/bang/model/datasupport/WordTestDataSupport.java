/*
 * Declares a public class with no fields or methods.
 */
package com.soltano.bang.model.datasupport;

public class WordTestDataSupport {
}
