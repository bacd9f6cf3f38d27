/*
 * Declares an empty final class with no fields or methods.
 */
package com.symeza.wangyoubao;

public final class AppSupport {

}
