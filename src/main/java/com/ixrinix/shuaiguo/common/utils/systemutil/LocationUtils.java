/*
 * An empty class with no fields or methods, so it has no behavior.
 */
package com.ixrinix.shuaiguo.common.utils.systemutil;

public class LocationUtils {

}
