package com.ralbetec.jalnoren.pc.core.presenter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures T of an anonymous subclass (object : PostRequestType<T>() {}), the type the answer's
 * data is parsed into.
 */
abstract class PostRequestType<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

/** The same capture for requests posted as a JSON string. */
abstract class PostRequestType2<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
