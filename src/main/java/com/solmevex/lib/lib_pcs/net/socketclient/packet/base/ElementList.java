/*
 * List that stores values as they are given, with no conversion to strings.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet.base;

import java.util.ArrayList;

public class ElementList extends ArrayList<Object> {
	private static final long serialVersionUID = -2009842964151106767L;

}
