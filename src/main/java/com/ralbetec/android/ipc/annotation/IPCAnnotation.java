package com.ralbetec.android.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that must run in the main process: called in another process, IPCIntercept sends the
 * call there through BBIPCHelper. instance names the static method that gives the object the call is
 * made on (e.g. "getInstance"); empty for a static method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPCAnnotation {
    String instance() default "";
}
