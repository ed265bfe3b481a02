package cn.ixverex.muguang.adapter;

/**
 * 用于占位的类，该类不做任何实现
 * 
 */
class EmptyPlaceholder {

}
