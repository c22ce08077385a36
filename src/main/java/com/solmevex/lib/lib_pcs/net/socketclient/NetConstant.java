/*
 * Holds the shared charset name and the zero character used as packet delimiter.
 */
package com.solmevex.lib.lib_pcs.net.socketclient;

public class NetConstant {
    public final static String charset = "UTF-8";
    public final static char encodingDelimiter = 0;
    public final static char decodingDelimiter = 0;
}
