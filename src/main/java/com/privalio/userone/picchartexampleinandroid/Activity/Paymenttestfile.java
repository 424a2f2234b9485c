/*
 * Declares an empty class with no fields or methods.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

public class Paymenttestfile {

}
