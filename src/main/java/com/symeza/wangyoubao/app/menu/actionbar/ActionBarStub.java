/*
 * Declares an empty package-private class with no members.
 */
package com.symeza.wangyoubao.app.menu.actionbar;

final class ActionBarStub {
}
