/*
 * Empty abstract base type with no members; PlatformInfo extends it.
 */
package com.valrenix.main.device;

public abstract class AbstractInfo {

}
