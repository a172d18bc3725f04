/*
 * Declares an empty public class with no fields or methods.
 */
package com.alneno.cplayedu.ui.receiver;

public class BroadcastAction {

}
