package cn.ixverex.muguang.animator;

/**
 * 属性动画目标对象的标记接口
 */
public interface IPropertyAnimatorValueObject {

}
