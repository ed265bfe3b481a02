/*
 * Declares an empty class with no fields or methods.
 */
package cn.ixverex.muguang.bean;

public class TagListBean {

}
