/*
 * Empty class with no fields, constants or behaviour of its own.
 */
package com.solmevex.ztq.control.controller.set;

public class SetConstant {

}
