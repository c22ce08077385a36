/*
 * Holds no members, and the private constructor blocks any instance.
 */
package com.drametro.ztqwebo.util;

public abstract class ClientIpUtil {

	private ClientIpUtil(){}
}
