/*
 * Stateless marker comparable: every instance equals every other instance, and hashCode throws a
 * NullPointerException through throw null.
 */
package com.alipay.alipaysecuritysdk.modules.common;

// 定义了一个泛型类，T 和 E 分别表示继承自 SelfTypedBase 的类型和任意类型
// 该类实现了 Comparable 接口，compareTo 始终返回 0
public final class PlaceholderComparable<T extends SelfTypedBase<?>, E> implements Comparable {

    @Override
    public int compareTo(Object other) {
        // An argument of another type fails this cast with ClassCastException; a null argument
        // passes the cast and then throws NullPointerException at getClass.
        PlaceholderComparable that = (PlaceholderComparable) other;
        if (that != this)
            that.getClass();

        return 0;
    }
    @Override
    public boolean equals(Object other) {
        if (other instanceof PlaceholderComparable) {
            PlaceholderComparable that = (PlaceholderComparable) other;
            if (that != this)
                that.getClass();
            return true;
        }
        return false;
    }
    @Override
    public int hashCode() {
        throw null;
    }
    @Override
    public String toString() {
        // Prints the three nulls and zero as "[null null null = 0]".
        return String.format("[%s %s %s = %d]", new Object[]{ null, null, null, Integer.valueOf(0) });
    }

}
