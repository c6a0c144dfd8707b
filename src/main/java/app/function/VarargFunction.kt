/*
 * Declares a function type whose invoke accepts any number of arguments, leaving arity to
 * implementers.
 */
package app.function

import kotlin.jvm.internal.FunctionBase

// 定义一个可变参数的函数接口
@SinceKotlin("1.3")
interface VarargFunction<out R>: Function<R>, FunctionBase<R> {
    override val arity: Int

    // 使用 vararg 关键字来声明接受可变数量参数的函数
    operator fun invoke(vararg args: Any): R
}
