package ca.dalrerix.agnos.sdk.ola.utils

object Holders {
    /** An out parameter: the callee writes the value. */
    class SingleObjectHolder<T>(@JvmField var value: T? = null)
}
