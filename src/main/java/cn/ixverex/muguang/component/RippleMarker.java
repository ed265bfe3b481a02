/*
 * Declares an empty package-private class with no members.
 */
package cn.ixverex.muguang.component;

class RippleMarker {
}
